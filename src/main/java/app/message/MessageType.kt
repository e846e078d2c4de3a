package app.message

/**
 * The push message kinds, as the server names them in the message's "type" data field.
 */
enum class MessageType {
    UPDATE_TASK,
    DELETE_TIME_INTERVALS,
    CREATE_TIME_INTERVALS
}
