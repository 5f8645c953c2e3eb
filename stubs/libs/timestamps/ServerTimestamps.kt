/*
 * Stand-in declarations for the invented package timestamps, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package timestamps

import com.google.protobuf.A0_2
import protos.ProtoValue

object ServerTimestamps {
    @JvmStatic
    fun previousValue(value: ProtoValue): ProtoValue? = TODO()

    @JvmStatic
    fun localWriteTime(value: ProtoValue): A0_2 = TODO()
}
