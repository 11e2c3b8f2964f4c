package app.proto

class LineStyle
