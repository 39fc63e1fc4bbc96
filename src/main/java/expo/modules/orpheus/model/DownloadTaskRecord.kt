/*
 * Holds one download task's progress figures and its optional track as a mutable record that can
 * be read and written by index as well as by name. The instance getter for introspectionData
 * returns the one description held in the nested accessor object, so every instance reports the
 * same metadata. Generic code looks up a property's index in that description and then calls get
 * or set on the accessor with the instance and that index. Both methods cast the target to this
 * class and throw IndexOutOfBoundsException for any index outside 0 to 5.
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

/**
 * Every property keeps the default it starts with until it is written through set or assigned
 * directly. For example, a record with no track set holds null there.
 */
class DownloadTaskRecord : Record, IntrospectionProvider {
    /**
     * The type is non-null, so set with index 0 and a null value fails its cast instead of storing
     * null.
     */
    @Field
    var id: String = ""

    /**
     * This class gives no meaning to the numbers stored here; 0 is only the starting value.
     */
    @Field
    var state: Int = 0

    /**
     * Set needs a boxed Float here, so an Int or Double passed as Any? fails the cast rather than
     * being converted.
     */
    @Field
    var percentDownloaded: Float = 0f

    /**
     * Set needs a boxed Long here and for contentLength, so a boxed Int such as 50 fails the cast.
     */
    @Field
    var bytesDownloaded: Long = 0

    /**
     * Nothing here derives percentDownloaded from the two byte counts: setting bytesDownloaded to
     * 50 and contentLength to 200 leaves percentDownloaded at its old value, not 25.
     */
    @Field
    var contentLength: Long = 0

    /**
     * Only this property is nullable, so index 5 is the only one whose set accepts null.
     */
    @Field
    var track: TrackRecord? = null

    /**
     * The getter builds nothing per instance; it returns the shared object's field.
     */
    override val introspectionData: IntrospectionData
        get() = DownloadTaskRecordPropertyAccessor.introspectionData

    // Reads and writes the record's properties by their index in the introspection data.
    object DownloadTaskRecordPropertyAccessor : PropertyAccessor {
        /**
         * Entries are listed in property order. The number in each entry is the index that get and
         * set switch on, so adding, removing or reordering a property means changing all three
         * together.
         */
        @JvmField
        val introspectionData: IntrospectionData = IntrospectionData(
            DownloadTaskRecord::class.java,
            arrayOf(AnnotationData(OptimizedRecord::class.java, emptyMap())),
            arrayOf(
                PropertyData(
                    "id", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.STRING, 0, this, true, true, false
                ),
                PropertyData(
                    "state", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.INT, 1, this, true, true, false
                ),
                PropertyData(
                    "percentDownloaded", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.FLOAT, 2, this, true, true, false
                ),
                PropertyData(
                    "bytesDownloaded", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.LONG, 3, this, true, true, false
                ),
                PropertyData(
                    "contentLength", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.LONG, 4, this, true, true, false
                ),
                PropertyData(
                    "track", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())),
                    TypeData.of(TrackRecord::class.java, true, null), 5, this, true, true, false
                ),
            ),
            ClassKind.CLASS, null
        )

        /**
         * Primitive properties come back boxed; a null target or one of another class fails the
         * cast before any property is read.
         */
        override fun get(target: Any?, index: Int): Any? {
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
         * Each value must already have the property's exact type, because the casts check types
         * and do not convert.
         */
        override fun set(target: Any?, index: Int, value: Any?) {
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
