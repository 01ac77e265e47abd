package com.zenretro.api.data

import u7.c_2

data class JoinRoom(
    @c_2("identity")
    val identity: String,
    @c_2("token")
    val token: String,
    @c_2("timestamp")
    val timestamp: String,
    @c_2("participants")
    val participants: Int)
