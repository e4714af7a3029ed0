/*
 * Turns a CharSequence into its String form via a shared, reusable function instance.
 */
package app.text

internal class CharSequenceToString3 internal constructor() : (CharSequence) -> String {
    override fun invoke(it: CharSequence) = it.toString()

    companion object {
        val instance: CharSequenceToString3 = CharSequenceToString3()
    }
}
