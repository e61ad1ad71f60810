// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: the
// settings a SpotlightSequence may be given (the app passes none).
package com.wooplr.spotlight;

public class SpotlightConfig {
}
