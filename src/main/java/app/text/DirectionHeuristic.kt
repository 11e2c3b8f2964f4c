package app.text

interface DirectionHeuristic
