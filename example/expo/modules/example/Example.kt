/*
 * Runs every record, enum and the nested scroll layout once through the host helpers and prints
 * what comes back instead of asserting. Records go in as maps shaped like JS objects, with numbers
 * as Doubles, and come out through read as maps. The track instead makes a round trip through
 * kotlinx JSON. The view part turns the pointer-event flag on before mounting, then touches the
 * layout and has its child scroll and fling.
 */
package expo.modules.example

import android.graphics.Color
import android.view.MotionEvent

import com.facebook.react.config.ReactFeatureFlags

import expo.modules.imagethemecolors.PaletteRecord
import expo.modules.orpheus.model.DownloadTaskRecord
import expo.modules.orpheus.model.TrackRecord
import expo.modules.wavyslider.WavySliderColors
import expo.modules.wavyslider.WavySliderThumbShape
import expo.modules.wavyslider.WavySliderWaveDirection

import kotlinx.serialization.json.Json

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Plays the host for each record, enum and the view under Robolectric and prints what comes back:
 * mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    val swatch = { hex: String -> mapOf("hex" to hex, "titleTextColor" to "#000000", "bodyTextColor" to "#ffffff", "population" to 42.0) }
    val palette = fill(PaletteRecord::class.java, mapOf("width" to 640.0, "height" to 480.0, "vibrant" to swatch("#e03030"), "muted" to swatch("#806060")))
    println("palette: ${read(palette)}")

    val track = Json.decodeFromString<TrackRecord>("""{"id":"t1","url":"file:///t1.mp3","title":"Song"}""")
    println("track as JSON again: ${Json.encodeToString(track)}")
    // The track entry is the map read from the decoded track, which fill turns back into a nested
    // record; 2.0, 512.0 and 1024.0 become the Int and Longs the record holds, and 0.5 a Float.
    val task = fill(DownloadTaskRecord::class.java, mapOf("id" to "d1", "state" to 2.0, "percentDownloaded" to 0.5, "bytesDownloaded" to 512.0, "contentLength" to 1024.0, "track" to read(track)))
    println("download task: ${read(task)}")

    val colors = fill(WavySliderColors::class.java, mapOf("thumbColor" to Color.valueOf(Color.RED), "bufferedTrackColor" to Color.valueOf(Color.GRAY)))
    println("slider colours: ${read(colors)}")

    println("thumb shape: ${enumOf(WavySliderThumbShape::class.java, "diamond")}")
    val direction = enumOf(WavySliderWaveDirection::class.java, "tail")
    println("wave direction: $direction -> ${direction.toWaveDirection()}")

    // Set before mounting; with it on, the down and up also reach JS as pointer events.
    ReactFeatureFlags.dispatchPointerEvents = true
    val view = Mounted(directDispatch = true)
    view.touch(MotionEvent.ACTION_DOWN)
    view.touch(MotionEvent.ACTION_UP)
    view.child.scrollAndFling(30, 800f)
    println("events to JS: ${view.js.names}")
    println("the parent received: ${view.root.calls}")
  }
}
