/*
 * Pairs the fixed user with the Boolean it receives, giving kind 2 its input.
 */
package app.account

import com.zenretro.api.data.User

class UserPairMapper constructor(private val user: User,private val caseId:Int) : (Any?) -> Any? {
    @Throws(Exception::class)
    override fun invoke(p1: Any?): Any {
        return Pair(user,p1 as Boolean)
    }
}
