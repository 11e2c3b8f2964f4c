package model

/** The config sync answer as the server sent it. */
class ConfigApiData(val data: String)
