/*
 * Builds a processor chain that pairs a person mapper with a profile mapper registered under
 * profileKey. After profile processing, the post-process hook copies social links and contact
 * details onto the person UI model. It also sets whether contact details can be viewed, using the
 * current visible flag. setVisible stores the flag and refreshes only when both a person and a
 * profile are loaded.
 */
package app.profile3

import com.zalvalin.chat.entity.profile.PersonProfile
import ui.presenter.ProcessorPresenter
import processing.chain.ProcessorChain
import ui.processor.ProcessorKey
import ui.processor.ProcessorKeys
import ui.processor.ProcessorRegistration

class ProfilePresenter(
    private val personProcessor: PersonMapper,
    private val profileProcessor: PersonProfileMapper,
) : ProcessorPresenter() {

    /**
     * Volatile, so a write from setVisible is seen by the post-process callback on whatever thread
     * runs it.
     */
    @Volatile
    private var visible: Boolean = false

    override fun buildModel(): ProcessorChain {
        val builder = ProcessorChain.Builder(personProcessor)
        val registration = ProcessorRegistration.Builder(profileProcessor)
        registration.setProcessorKey(profileKey)
        registration.setOnPostProcess { model: PersonUiModel, detail: PersonProfileContactUiModel ->
            model.setCanViewContactDetails(visible)
            model.setSocialIcons(detail.socialLinks)
            model.setProfileContactDetails(detail.contactDetails)
        }
        builder.add(registration.build())
        return builder.build()
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        refreshIfAvailable()
    }

    private fun refreshIfAvailable() {
        // No refresh happens until a person and a profile are loaded; the stored flag is read at
        // the next post-process.
        if (personProcessor.currentPerson() != null && profileProcessor.currentEntity != null) refresh()
    }

    companion object {

        /**
         * A single key shared by all instances. It ties the registration to the PersonProfile
         * type.
         */
        val profileKey: ProcessorKey = ProcessorKeys.create("profile_details", PersonProfile::class)
    }
}
