package app.account

typealias AccountMetaDto = AccountMeta
