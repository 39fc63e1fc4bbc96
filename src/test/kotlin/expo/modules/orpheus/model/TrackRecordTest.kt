/*
 * Checks the track record both as a kotlinx serializable class and as an introspected record with
 * an accessor.
 */
package expo.modules.orpheus.model

import expo.modules.example.fill
import expo.modules.example.read

import kotlinx.serialization.json.Json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class TrackRecordTest {
  @Test
  fun decodesWithMissingKeysKeptAtTheirDefaultsAndEncodesAgain() {
    // url, artist and artwork are absent, so they keep their defaults.
    val track = Json.decodeFromString<TrackRecord>("""{"id":"t1","title":"Song","duration":180.5}""")

    assertEquals("t1", track.id)
    assertEquals("", track.url)
    assertNull(track.artist)
    assertEquals(180.5, track.duration!!, 0.0)
    // Json leaves properties at their defaults out by default, so the missing keys stay missing on
    // the way out.
    assertEquals("""{"id":"t1","title":"Song","duration":180.5}""", Json.encodeToString(track))
  }

  @Test
  fun fillsFromAMapAndReadsBack() {
    val values = mapOf("id" to "t1", "url" to "file:///t1.mp3", "title" to "Song", "artist" to "Band", "artwork" to "file:///t1.png", "duration" to 180.0)

    // Every key round-trips unchanged; 180.0 stays a Double for duration.
    assertEquals(values, read(fill(TrackRecord::class.java, values)))
  }

  @Test
  fun accessorCastsValuesAndRejectsUnknownIndices() {
    val track = TrackRecord()
    val accessor = TrackRecord.TrackRecordPropertyAccessor

    // Indices run 0 to 5, and get and set both report the bad index as the message.
    assertEquals("6", assertThrows(IndexOutOfBoundsException::class.java) { accessor.get(track, 6) }.message)
    assertEquals("6", assertThrows(IndexOutOfBoundsException::class.java) { accessor.set(track, 6, "") }.message)
    // Duration at index 5 refuses an Int, and url at index 1 refuses null.
    assertThrows(ClassCastException::class.java) { accessor.set(track, 5, 180) }
    assertThrows(NullPointerException::class.java) { accessor.set(track, 1, null) }
    // Title at index 2 is nullable.
    accessor.set(track, 2, "Song")
    accessor.set(track, 2, null)
    assertNull(track.title)
  }
}
