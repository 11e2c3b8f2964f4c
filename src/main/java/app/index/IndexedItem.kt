package app.index

interface IndexedItem
