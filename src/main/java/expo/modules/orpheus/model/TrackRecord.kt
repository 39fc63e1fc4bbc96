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

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing key keeps the property's default: an empty string for id and url, null
 * for the rest. This works because kotlinx.serialization treats properties with defaults as
 * optional.
 */
@Serializable
class TrackRecord : Record, j_2 {
    /**
     * Each SerialName repeats its property name, so renaming the property alone keeps the same
     * key. The matching introspection entry below repeats the name too and must change with it.
     */
    @SerialName("id")
    @Field
    var id: String = ""

    @SerialName("url")
    @Field
    var url: String = ""

    @SerialName("title")
    @Field
    var title: String? = null

    @SerialName("artist")
    @Field
    var artist: String? = null

    @SerialName("artwork")
    @Field
    var artwork: String? = null

    @SerialName("duration")
    @Field
    var duration: Double? = null

    override val introspectionData: i_2
        get() = TrackRecordPropertyAccessor.introspectionData

    // Reads and writes the record's properties by their index in the introspection data.
    object TrackRecordPropertyAccessor : l_2 {
        /**
         * The number in each entry is the index that a and b switch on, and must stay in step with
         * their branches. The SerialName values here duplicate the annotations on the properties.
         */
        @JvmField
        val introspectionData: i_2 = i_2(
            TrackRecord::class.java,
            arrayOf(
                f_2(OptimizedRecord::class.java, emptyMap()),
                f_2(Serializable::class.java, emptyMap()),
            ),
            arrayOf(
                k_2(
                    "id", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "id")),
                    ),
                    s_2.l, 0, this, true, true, false
                ),
                k_2(
                    "url", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "url")),
                    ),
                    s_2.l, 1, this, true, true, false
                ),
                k_2(
                    "title", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "title")),
                    ),
                    s_2.m, 2, this, true, true, false
                ),
                k_2(
                    "artist", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "artist")),
                    ),
                    s_2.m, 3, this, true, true, false
                ),
                k_2(
                    "artwork", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "artwork")),
                    ),
                    s_2.m, 4, this, true, true, false
                ),
                k_2(
                    "duration", t_2.PUBLIC, arrayOf(
                        f_2(Field::class.java, emptyMap()),
                        f_2(SerialName::class.java, mapOf("value" to "duration")),
                    ),
                    s_2.k, 5, this, true, true, false
                ),
            ),
            g_2.c, null
        )

        /**
         * An index outside 0 to 5 throws IndexOutOfBoundsException, with the index as its message.
         * A target that is not a TrackRecord fails the cast.
         */
        override fun a(target: Any?, index: Int): Any? {
            return when (index) {
                0 -> (target as TrackRecord).id
                1 -> (target as TrackRecord).url
                2 -> (target as TrackRecord).title
                3 -> (target as TrackRecord).artist
                4 -> (target as TrackRecord).artwork
                5 -> (target as TrackRecord).duration
                else -> throw IndexOutOfBoundsException(index.toString())
            }
        }

        /**
         * Id and url are cast to a non-null String, so null fails for them, while title, artist,
         * artwork and duration accept null. Duration must arrive as a Double: an Int such as 180
         * is not converted and throws.
         */
        override fun b(target: Any?, index: Int, value: Any?) {
            when (index) {
                0 -> (target as TrackRecord).id = value as String
                1 -> (target as TrackRecord).url = value as String
                2 -> (target as TrackRecord).title = value as String?
                3 -> (target as TrackRecord).artist = value as String?
                4 -> (target as TrackRecord).artwork = value as String?
                5 -> (target as TrackRecord).duration = value as Double?
                else -> throw IndexOutOfBoundsException(index.toString())
            }
        }
    }
}
