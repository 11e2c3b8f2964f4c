package app.userdeletion

typealias UserDeletionData = deletion.UserDeletionData
