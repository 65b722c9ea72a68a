// Stand-in for the MinoLin SDK's init options: the attributes to send at start, and whether earlier ones are cleared.
package com.minolin.tapsdk

class TapInitOptions(val userAttributes: HashMap<String, Any>?, val clearPreviousAttributes: Boolean)
