/*
 * Checks the download task record, with a nested track and without one, through fill and read, and
 * checks its accessor's index range and casts.
 */
package expo.modules.orpheus.model

import expo.modules.example.fill
import expo.modules.example.read

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DownloadTaskRecordTest {
  @Test
  fun fillsFromAMapWithANestedTrackOrNoneAndReadsBack() {
    // The optional track fields are given as explicit nulls because read returns every Field
    // property, nulls included.
    val track = mapOf("id" to "t1", "url" to "file:///t1.mp3", "title" to null, "artist" to null, "artwork" to null, "duration" to null)
    val values = mapOf("id" to "d1", "state" to 2.0, "percentDownloaded" to 0.5, "bytesDownloaded" to 512.0, "contentLength" to 1024.0)

    val task = fill(DownloadTaskRecord::class.java, values + ("track" to track)) as DownloadTaskRecord
    assertEquals("file:///t1.mp3", task.track!!.url)
    // The Doubles come back as the property types, 2, 0.5f, 512L and 1024L, and the track comes
    // back as a map.
    assertEquals(
      mapOf("id" to "d1", "state" to 2, "percentDownloaded" to 0.5f, "bytesDownloaded" to 512L, "contentLength" to 1024L, "track" to track),
      read(task)
    )
    // Without a track key the field stays null.
    assertNull((fill(DownloadTaskRecord::class.java, values) as DownloadTaskRecord).track)
  }

  @Test
  fun accessorCastsValuesAndRejectsUnknownIndices() {
    val task = DownloadTaskRecord()
    val accessor = DownloadTaskRecord.DownloadTaskRecordPropertyAccessor

    // Six properties, indices 0 to 5; a bad index is reported as the message.
    assertEquals("6", assertThrows(IndexOutOfBoundsException::class.java) { accessor.get(task, 6) }.message)
    assertEquals("-1", assertThrows(IndexOutOfBoundsException::class.java) { accessor.set(task, -1, "") }.message)
    // Indices 1 to 3 take no other number type: a Long, a Double and an Int each fail the cast.
    assertThrows(ClassCastException::class.java) { accessor.set(task, 1, 3L) }
    assertThrows(ClassCastException::class.java) { accessor.set(task, 2, 0.5) }
    assertThrows(ClassCastException::class.java) { accessor.set(task, 3, 512) }
    // Index 5, track, takes a record or null.
    accessor.set(task, 5, TrackRecord())
    accessor.set(task, 5, null)
    assertNull(task.track)
  }
}
