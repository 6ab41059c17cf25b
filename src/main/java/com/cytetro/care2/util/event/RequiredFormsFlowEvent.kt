/*
 * Reports the stage of a required-forms flow through one shared object. Each companion accessor
 * creates that object on first use, then writes its type and returns it. Every caller gets the
 * same object, so a reference kept from an earlier call shows the state set by the latest
 * accessor.
 */
package com.cytetro.care2.util.event

class RequiredFormsFlowEvent private constructor() {
    var eventType: Type? = null
    /**
     * Only getProgressInstance sets a nonzero value here; the success and error accessors reset it
     * to 0.
     */
    var progress = 0f
    /**
     * Only getErrorInstance fills this; the success and progress accessors clear it to null.
     */
    var message: String? = null

    enum class Type {SUCCESS, PROGRESS, ERROR, INIT}

    companion object {
        /**
         * Created lazily by whichever accessor runs first, then reused by all later calls.
         */
        private var instance: RequiredFormsFlowEvent? = null

        @JvmStatic
        val successInstance: RequiredFormsFlowEvent?
            get() {
                if (instance == null) {
                    instance = RequiredFormsFlowEvent()
                }
                instance!!.eventType = Type.SUCCESS
                instance!!.progress = 0f
                instance!!.message = null
                return instance
            }
        @JvmStatic
        fun getProgressInstance(progress: Float): RequiredFormsFlowEvent? {
            if (instance == null) {
                instance = RequiredFormsFlowEvent()
            }
            instance!!.eventType = Type.PROGRESS
            instance!!.progress = progress
            instance!!.message = null
            return instance
        }

        @JvmStatic
        val initInstance: RequiredFormsFlowEvent?
            get() {
                if (instance == null) {
                    instance = RequiredFormsFlowEvent()
                }
                instance!!.eventType = Type.INIT
                return instance
            }

        @JvmStatic
        fun getErrorInstance(message: String?): RequiredFormsFlowEvent? {
            if (instance == null) {
                instance = RequiredFormsFlowEvent()
            }
            instance!!.eventType = Type.ERROR
            instance!!.progress = 0f
            instance!!.message = message
            return instance
        }
    }

}
