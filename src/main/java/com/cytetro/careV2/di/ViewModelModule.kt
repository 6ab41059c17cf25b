/*
 * Registers four view models in a Koin module, each built through its constructor with its
 * parameters resolved from other Koin definitions.
 */
package com.cytetro.careV2.di

import com.cytetro.careV2.ui.features.login.LoginViewModel
import com.cytetro.careV2.ui.features.login.SsoLoginViewModel
import com.cytetro.careV2.ui.features.multiple_diagnosis.saved.SavedDiagnosisViewModel
import com.cytetro.careV2.ui.features.multiple_diagnosis.selector.DiagnosisSelectorViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val viewModelModule = module {
    // viewModelOf ties each instance to its Android ViewModel owner rather than making it a
    // singleton.
    viewModelOf(::LoginViewModel)
    viewModelOf(::SsoLoginViewModel)
    viewModelOf(::SavedDiagnosisViewModel)
    viewModelOf(::DiagnosisSelectorViewModel)
}
