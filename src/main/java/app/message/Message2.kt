package app.message

/** The timeline message under the name its mappers use (one class: Message). */
typealias Message2 = Message
