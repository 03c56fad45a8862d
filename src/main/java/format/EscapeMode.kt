package format

internal enum class EscapeMode {
    PLAIN {
        public override fun escape(string: String): String {
            return string
        }
    },
    HTML {
        public override fun escape(string: String): String {
            // Only angle brackets are replaced, so "a<b>" becomes "a&lt;b&gt;". Other characters
            // are left as they are.
            return string.replace("<", "&lt;").replace(">", "&gt;")
        }
    };

    abstract fun escape(string: String): String
}
