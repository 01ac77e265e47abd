/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the message
 * that the timeline's holders bind, with only the members they read.
 */
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val text: String
    val createdAt: Date
}
