package app.host

interface HostView
