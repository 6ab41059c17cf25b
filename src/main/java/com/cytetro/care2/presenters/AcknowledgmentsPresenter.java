/*
 * Builds a fixed list of library acknowledgements and hands it to the attached view. onAttach sets
 * the view and onDetach clears it, and loadAcknowledgements does nothing unless a view is
 * attached, so it must be called between those two calls. Each entry comes from one of two
 * factories that share a licence template, so entries differ only in library name and repository
 * link.
 */
package com.cytetro.care2.presenters;

import com.cytetro.care2.contracts.AcknowledgementsContract;
import com.cytetro.care2.viewmodels.AcknowledgementViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the notices of the open-source libraries the app is built with: name, repository and
 * licence text with its link.
 */
public class AcknowledgmentsPresenter implements AcknowledgementsContract.Presenter {

    /**
     * Each licence is kept as three parts (the text before the link, the link, and the text after
     * it), matching the three licence fields of AcknowledgementViewModel.
     */
    private static final String APACHE_2_FIRST_PART = "Licensed under the Apache License, Version 2.0 (the \"License\"); "
            + "you may not use this file except in compliance with the License. You may obtain a copy of the License at";
    private static final String APACHE_2_LINK = "http://www.apache.org/licenses/LICENSE-2.0";
    private static final String APACHE_2_SECOND_PART = "Unless required by applicable law or agreed to in writing, software "
            + "distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY "
            + "KIND, either express or implied. See the License for the specific language governing permissions and "
            + "limitations under the License.";

    /**
     * Same three-part shape as the Apache text; only mit() uses it.
     */
    private static final String MIT_FIRST_PART = "Licensed under the MIT License. You may obtain a copy of the License at";
    private static final String MIT_LINK = "https://opensource.org/licenses/MIT";
    private static final String MIT_SECOND_PART = "THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, "
            + "EXPRESS OR IMPLIED.";

    /**
     * Null while detached; loadAcknowledgements checks it before each use.
     */
    private AcknowledgementsContract.View view;

    @Override
    public void onAttach(AcknowledgementsContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        this.view = null;
    }

    @Override
    public void loadAcknowledgements() {
        // With no view attached this returns quietly, so a call after onDetach builds nothing and
        // throws no NullPointerException.
        if (view == null) {
            return;
        }

        // A new list is built on every call, and entries are added in alphabetical order of
        // library name, ignoring case, which is the order passed to the view.
        List<AcknowledgementViewModel> acknowledgements = new ArrayList<>();
        acknowledgements.add(apache("Android Week View", "https://github.com/alamkanak/Android-Week-View"));
        acknowledgements.add(apache("EventBus", "https://github.com/greenrobot/EventBus"));
        acknowledgements.add(apache("FlexibleAdapter", "https://github.com/davideas/FlexibleAdapter"));
        acknowledgements.add(apache("greenDAO", "https://github.com/greenrobot/greenDAO"));
        acknowledgements.add(apache("Gson", "https://github.com/google/gson"));
        acknowledgements.add(apache("Joda-Time", "https://github.com/JodaOrg/joda-time"));
        acknowledgements.add(apache("joda-time-android", "https://github.com/dlew/joda-time-android"));
        // jsoup and Material Calendar View are the only two MIT entries; the other seventeen use
        // the Apache template.
        acknowledgements.add(mit("jsoup", "https://github.com/jhy/jsoup"));
        acknowledgements.add(apache("KeyboardVisibilityEvent", "https://github.com/yshrsmz/KeyboardVisibilityEvent"));
        acknowledgements.add(apache("Koin", "https://github.com/InsertKoinIO/koin"));
        acknowledgements.add(mit("Material Calendar View", "https://github.com/prolificinteractive/material-calendarview"));
        acknowledgements.add(apache("OkHttp", "https://github.com/square/okhttp"));
        acknowledgements.add(apache("Okio", "https://github.com/square/okio"));
        acknowledgements.add(apache("PdfBox-Android", "https://github.com/TomRoush/PdfBox-Android"));
        acknowledgements.add(apache("PermissionsDispatcher", "https://github.com/permissions-dispatcher/PermissionsDispatcher"));
        acknowledgements.add(apache("Retrofit", "https://github.com/square/retrofit"));
        acknowledgements.add(apache("RxAndroid", "https://github.com/ReactiveX/RxAndroid"));
        acknowledgements.add(apache("RxJava", "https://github.com/ReactiveX/RxJava"));
        acknowledgements.add(apache("StickyListHeaders", "https://github.com/emilsjolander/StickyListHeaders"));

        // The view is called synchronously on the caller's thread, and the presenter keeps no
        // reference to the list.
        view.onAcknowledgmentsLoaded(acknowledgements);
    }

    /**
     * Fills the three licence fields with the Apache parts, so only the name and repository link
     * vary between Apache entries; it is static because it reads no presenter state.
     */
    private static AcknowledgementViewModel apache(String libraryName, String repositoryLink) {
        return AcknowledgementViewModel.builder()
                .libraryName(libraryName)
                .repositoryLink(repositoryLink)
                .licenseMessageFirstPart(APACHE_2_FIRST_PART)
                .licenseLink(APACHE_2_LINK)
                .licenseMessageSecondPart(APACHE_2_SECOND_PART)
                .build();
    }

    /**
     * Works like apache(), but fills the licence fields with the MIT parts.
     */
    private static AcknowledgementViewModel mit(String libraryName, String repositoryLink) {
        return AcknowledgementViewModel.builder()
                .libraryName(libraryName)
                .repositoryLink(repositoryLink)
                .licenseMessageFirstPart(MIT_FIRST_PART)
                .licenseLink(MIT_LINK)
                .licenseMessageSecondPart(MIT_SECOND_PART)
                .build();
    }
}
