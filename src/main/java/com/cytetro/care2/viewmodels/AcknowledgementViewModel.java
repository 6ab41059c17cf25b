/*
 * Holds the text of one acknowledgement entry for a third-party library. Values are set once
 * through the Lombok-generated builder and read through Lombok-generated getters; no setters
 * exist, so an instance does not change after it is built.
 */
package com.cytetro.care2.viewmodels;

import lombok.Builder;
import lombok.Getter;

@Getter
public class AcknowledgementViewModel {
    private String libraryName;
    private String copyrightNotice;
    private String repositoryLink;
    private String licenseMessageFirstPart;
    private String licenseLink;
    private String licenseMessageSecondPart;

    @Builder
    AcknowledgementViewModel(String libraryName, String copyrightNotice, String repositoryLink, String licenseMessageFirstPart, String licenseLink, String licenseMessageSecondPart) {
        this.libraryName = libraryName;
        this.copyrightNotice = copyrightNotice;
        this.repositoryLink = repositoryLink;
        this.licenseMessageFirstPart = licenseMessageFirstPart;
        this.licenseLink = licenseLink;
        this.licenseMessageSecondPart = licenseMessageSecondPart;
    }
}
