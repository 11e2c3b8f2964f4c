// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package P0

/** Text watcher of an EditText. */
class i_2(@JvmField val editText: android.widget.EditText) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: android.text.Editable?) {}
}
