package com.zenretro.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "action" object that most replies carry beside "type"; the app reads none of its keys.
 */
@Parcelize
class Action : Parcelable
