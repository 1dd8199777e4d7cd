package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * An RNG backed by [ThreadLocalRandom].
 */
class ThreadLocalRandomProvider : randombase.BaseRandom() {
  /**
   * Until is exclusive, and from must be below until or ThreadLocalRandom throws.
   */
  override fun nextInt2(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  /**
   * Returns the calling thread's generator.
   */
  override fun getRandom(): Random {
    return ThreadLocalRandom.current()
  }
}
