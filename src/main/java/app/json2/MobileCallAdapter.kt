package app.json2

import app.calls.MobileCall
import app.calls.MobileCallData

object MobileCallAdapter : b0.a_2<MobileCallData> {
    val MOBILE_CALL_NAMES: List<String> = listOf("mobileCall")

    override fun c(r: f0.f, json: b0.r): MobileCallData {
        var mobileCall: MobileCall? = null
        // Loops while the next name is mobileCall; with repeated names, the last value read wins.
        while (r.a0(MOBILE_CALL_NAMES) == 0) {
            val adapter: b0.a_2<MobileCall> = u3.m_2(MobileCallObjectAdapter)
            // a null value is skipped instead of being read by the adapter
            mobileCall = if (r.peek() == 10) {
                r.skipValue()
                null
            } else {
                adapter.c(r, json)
            }
        }
        // Without a mobileCall field the result wraps null.
        return MobileCallData(mobileCall)
    }
}
