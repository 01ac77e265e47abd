/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the message
 * that the timeline's list and holders bind, with only the members they read. userId tells the
 * list whose message it is (the adapter's senderId marks this user's own).
 */
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    val id: String
    val text: String
    val createdAt: Date
    val userId: String
}
