package app.zaldebex.addons

import stubs.AddonStub
import unnamed.AddonsViewModel
import unnamed.ErrorMessage
import unnamed.SuccessMessage

/** For the start command: -Daddons=stub installs the stand-in servers' addons (catalogs and metas; streams and media), -Daddons=URL,URL those manifest URLs. */
object StartAddons {
    fun install(spec: String?) {
        if (spec.isNullOrBlank()) return
        val urls = if (spec == "stub") AddonStub.start().let { listOf(it.manifestUrl("movies"), it.manifestUrl("series")) } +
            stubs.StreamStub().manifestUrl else spec.split(',')
        val model = AddonsViewModel(appGraph())
        for (url in urls) {
            model.message.value = null
            model.install(url.trim())
            when (val message = waitFor("install of $url") { model.message.value }) {
                is SuccessMessage -> println("addon:  ${message.text}")
                is ErrorMessage -> println("addon:  ${message.text}")
            }
        }
    }
}
