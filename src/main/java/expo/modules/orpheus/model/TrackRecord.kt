/*
 * Describes a track as a mutable record that kotlinx.serialization can encode and decode and that
 * generic code can also read and write by index through the nested accessor object. id and url are
 * non-null and start empty; title, artist, artwork and duration are nullable and start null. The
 * introspection description lists Serializable and SerialName next to Field, so code that reads it
 * sees the same key names the serializer uses. get and set cast the target to this class, switch
 * on indexes 0 to 5 and throw IndexOutOfBoundsException for any other index.
 */
package expo.modules.orpheus.model

import introspection.AnnotationData
import introspection.ClassKind
import introspection.IntrospectionData
import introspection.IntrospectionProvider
import introspection.PropertyAccessor
import introspection.PropertyData
import introspection.TypeData
import introspection.Visibility

import expo.modules.kotlin.types.OptimizedRecord

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serializer covers only properties with backing fields, so the computed introspectionData
 * property is never part of the serialized form.
 */
@Serializable
class TrackRecord : Record, IntrospectionProvider {
    /**
     * The serialized key comes from this annotation, not the property name, so renaming the
     * property alone keeps the key "id". Because the property has a default, a decoded input
     * without "id" yields the empty string.
     */
    @SerialName("id")
    @Field
    var id: String = ""

    /**
     * Like id, this is non-null, so set with index 1 and a null value fails its cast.
     */
    @SerialName("url")
    @Field
    var url: String = ""

    /**
     * Null is the starting value; a decoded input without "title" leaves it null because the
     * property has a default.
     */
    @SerialName("title")
    @Field
    var title: String? = null

    /**
     * Nullable with a null default, the same as title, so the key may be absent when decoding.
     */
    @SerialName("artist")
    @Field
    var artist: String? = null

    /**
     * Stored as a plain nullable string; nothing in this class checks its form.
     */
    @SerialName("artwork")
    @Field
    var artwork: String? = null

    /**
     * Set needs a boxed Double here: 180.0 is stored, while an Int 180 or a Float fails the cast.
     */
    @SerialName("duration")
    @Field
    var duration: Double? = null

    /**
     * The getter returns the shared object's field, so all tracks report one description.
     */
    override val introspectionData: IntrospectionData
        get() = TrackRecordPropertyAccessor.introspectionData

    // Reads and writes the record's properties by their index in the introspection data.
    object TrackRecordPropertyAccessor : PropertyAccessor {
        /**
         * The number in each entry is the index that get and set switch on, and must stay in step
         * with their branches. The SerialName values here duplicate the annotations on the properties.
         */
        @JvmField
        val introspectionData: IntrospectionData = IntrospectionData(
            TrackRecord::class.java,
            arrayOf(
                AnnotationData(OptimizedRecord::class.java, emptyMap()),
                AnnotationData(Serializable::class.java, emptyMap()),
            ),
            arrayOf(
                PropertyData(
                    "id", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "id")),
                    ),
                    TypeData.STRING, 0, this, true, true, false
                ),
                PropertyData(
                    "url", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "url")),
                    ),
                    TypeData.STRING, 1, this, true, true, false
                ),
                PropertyData(
                    "title", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "title")),
                    ),
                    TypeData.NULLABLE_STRING, 2, this, true, true, false
                ),
                PropertyData(
                    "artist", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "artist")),
                    ),
                    TypeData.NULLABLE_STRING, 3, this, true, true, false
                ),
                PropertyData(
                    "artwork", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "artwork")),
                    ),
                    TypeData.NULLABLE_STRING, 4, this, true, true, false
                ),
                PropertyData(
                    "duration", Visibility.PUBLIC, arrayOf(
                        AnnotationData(Field::class.java, emptyMap()),
                        AnnotationData(SerialName::class.java, mapOf("value" to "duration")),
                    ),
                    TypeData.NULLABLE_DOUBLE, 5, this, true, true, false
                ),
            ),
            ClassKind.CLASS, null
        )

        /**
         * For indexes 2 to 5 the result is null until a value has been written.
         */
        override fun get(target: Any?, index: Int): Any? {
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
         * Casts check types and do not convert; for non-null properties a null value fails the
         * cast.
         */
        override fun set(target: Any?, index: Int, value: Any?) {
            when (index) {
                0 -> (target as TrackRecord).id = value as String
                1 -> (target as TrackRecord).url = value as String
                // A null value clears the title, while a value that is not a string fails the
                // cast.
                2 -> (target as TrackRecord).title = value as String?
                3 -> (target as TrackRecord).artist = value as String?
                4 -> (target as TrackRecord).artwork = value as String?
                5 -> (target as TrackRecord).duration = value as Double?
                else -> throw IndexOutOfBoundsException(index.toString())
            }
        }
    }
}
