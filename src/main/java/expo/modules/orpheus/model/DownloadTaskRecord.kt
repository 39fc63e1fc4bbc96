package expo.modules.orpheus.model

import Bf.f_2
import Bf.g_2
import Bf.i_2
import Bf.j_2
import Bf.k_2
import Bf.l_2
import Bf.s_2
import Bf.t_2

import expo.modules.kotlin.types.OptimizedRecord

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Every property keeps the default it starts with until it is written through b or assigned
 * directly. For example, a record with no track set holds null there.
 */
class DownloadTaskRecord : Record, j_2 {
    @Field
    var id: String = ""

    @Field
    var state: Int = 0

    @Field
    var percentDownloaded: Float = 0f

    @Field
    var bytesDownloaded: Long = 0

    @Field
    var contentLength: Long = 0

    @Field
    var track: TrackRecord? = null

    override val introspectionData: i_2
        get() = DownloadTaskRecordPropertyAccessor.introspectionData

    // Reads and writes the record's properties by their index in the introspection data.
    object DownloadTaskRecordPropertyAccessor : l_2 {
        /**
         * Entries are listed in property order. The number in each entry is the index that a and b
         * switch on, so adding, removing or reordering a property means changing all three
         * together.
         */
        @JvmField
        val introspectionData: i_2 = i_2(
            DownloadTaskRecord::class.java,
            arrayOf(f_2(OptimizedRecord::class.java, emptyMap())),
            arrayOf(
                k_2(
                    "id", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.l, 0, this, true, true, false
                ),
                k_2(
                    "state", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.b, 1, this, true, true, false
                ),
                k_2(
                    "percentDownloaded", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.f, 2, this, true, true, false
                ),
                k_2(
                    "bytesDownloaded", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.d, 3, this, true, true, false
                ),
                k_2(
                    "contentLength", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.d, 4, this, true, true, false
                ),
                k_2(
                    "track", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())),
                    s_2.h(TrackRecord::class.java, true, null), 5, this, true, true, false
                ),
            ),
            g_2.c, null
        )

        /**
         * The target must be a DownloadTaskRecord or the cast throws. An index outside 0 to 5
         * throws IndexOutOfBoundsException, with the index as its message.
         */
        override fun a(target: Any?, index: Int): Any? {
            return when (index) {
                0 -> (target as DownloadTaskRecord).id
                1 -> (target as DownloadTaskRecord).state
                2 -> (target as DownloadTaskRecord).percentDownloaded
                3 -> (target as DownloadTaskRecord).bytesDownloaded
                4 -> (target as DownloadTaskRecord).contentLength
                5 -> (target as DownloadTaskRecord).track
                else -> throw IndexOutOfBoundsException(index.toString())
            }
        }

        /**
         * Values are cast, not converted. State needs an Int, percentDownloaded a Float and both
         * byte counts a Long, so 3L for state or 0.5 (a Double) for percentDownloaded throws. Only
         * track accepts null.
         */
        override fun b(target: Any?, index: Int, value: Any?) {
            when (index) {
                0 -> (target as DownloadTaskRecord).id = value as String
                1 -> (target as DownloadTaskRecord).state = value as Int
                2 -> (target as DownloadTaskRecord).percentDownloaded = value as Float
                3 -> (target as DownloadTaskRecord).bytesDownloaded = value as Long
                4 -> (target as DownloadTaskRecord).contentLength = value as Long
                5 -> (target as DownloadTaskRecord).track = value as TrackRecord?
                else -> throw IndexOutOfBoundsException(index.toString())
            }
        }
    }
}
