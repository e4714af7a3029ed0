/*
 * Converts a CharSequence to a String through one shared function object held in the companion.
 */
package app.text

internal class CharSequenceToString1 internal constructor() : (CharSequence) -> String {
    override fun invoke(it: CharSequence) = it.toString()

    companion object {
        val instance: CharSequenceToString1 = CharSequenceToString1()
    }
}
