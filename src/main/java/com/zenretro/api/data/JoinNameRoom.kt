package com.zenretro.api.data

import u7.c_2

data class JoinNameRoom(
    @c_2("room")
    val room: String)
