package app.target

interface TargetSpec
