/*
 * Carries the fields needed to save one client contact, built either from explicit values or by
 * copying each field from a Contact. Every field is final and there are no getters or setters, so
 * a body is fixed once it is constructed. ClientContactId, ContactTypeId and AgencyId are boxed
 * Long and may be null, while IsAbleToReleaseInformation is a primitive boolean that always holds
 * true or false.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Contact;

import org.joda.time.DateTime;

/**
 * Body of request to save a client's contact.
 */
public class ContactBody {

    private final Long ClientContactId;
    private final String Name;
    private final Long ContactTypeId;
    private final String Relationship;
    private final Long AgencyId;
    private final String Phone;
    private final String PhoneMobile;
    private final String PhoneAlternative;
    private final String Email;
    private final String Address1;
    private final String Address2;
    private final String City;
    private final String StateAbbreviation;
    private final String ZipCode;
    private final boolean IsAbleToReleaseInformation;
    private final DateTime DateReleasedInfoStarts;
    private final DateTime DateReleasedInfoExpires;
    private final String Notes;

    /**
     * Most of these parameters are consecutive Strings (phone, mobile, alternative, email, both
     * addresses, city, state and zip), so swapping two of them compiles silently; the argument
     * order must match the assignments below.
     */
    public ContactBody(Long clientContactId, String name, Long contactTypeId, String relationship,
                       Long agencyId,
                       String phone, String phoneMobile, String phoneAlternative, String email,
                       String address1, String address2, String city, String stateAbbreviation,
                       String zipCode, boolean isAbleToReleaseInformation,
                       DateTime dateReleasedInfoStarts, DateTime dateReleasedInfoExpires,
                       String notes) {
        ClientContactId = clientContactId;
        Name = name;
        ContactTypeId = contactTypeId;
        Relationship = relationship;
        AgencyId = agencyId;
        Phone = phone;
        PhoneMobile = phoneMobile;
        PhoneAlternative = phoneAlternative;
        Email = email;
        Address1 = address1;
        Address2 = address2;
        City = city;
        StateAbbreviation = stateAbbreviation;
        ZipCode = zipCode;
        IsAbleToReleaseInformation = isAbleToReleaseInformation;
        DateReleasedInfoStarts = dateReleasedInfoStarts;
        DateReleasedInfoExpires = dateReleasedInfoExpires;
        Notes = notes;
    }

    /**
     * Copies each value from the matching getter on the Contact, so a null contact throws
     * NullPointerException on the first call. A field added to this class has to be filled in both
     * constructors.
     */
    public ContactBody(Contact contact) {
        ClientContactId = contact.getClientContactId();
        Name = contact.getName();
        ContactTypeId = contact.getContactTypeId();
        Relationship = contact.getRelationship();
        AgencyId = contact.getAgencyId();
        Phone = contact.getPhone();
        PhoneMobile = contact.getPhoneMobile();
        PhoneAlternative = contact.getPhoneAlternative();
        Email = contact.getEmail();
        Address1 = contact.getAddress1();
        Address2 = contact.getAddress2();
        City = contact.getCity();
        StateAbbreviation = contact.getStateAbbreviation();
        ZipCode = contact.getZipCode();
        IsAbleToReleaseInformation = contact.getIsAbleToReleaseInformation();
        DateReleasedInfoStarts = contact.getDateReleasedInfoStarts();
        DateReleasedInfoExpires = contact.getDateReleasedInfoExpires();
        Notes = contact.getNotes();
    }
}
