/*
 * Wraps CharSequence.toString as a function value, reused through one shared instance.
 */
package app.text

internal class CharSequenceToString2 internal constructor() : (CharSequence) -> String {
    override fun invoke(it: CharSequence) = it.toString()

    companion object {
        val instance: CharSequenceToString2 = CharSequenceToString2()
    }
}
