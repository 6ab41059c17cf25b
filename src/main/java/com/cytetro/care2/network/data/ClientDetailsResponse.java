/*
 * Immutable bundle of what is returned for one client: the profile plus lists of allergies,
 * contacts, medications, family members, diagnoses, attachment folders, assigned employee and team
 * ids, and providers. The constructor fixes every value, and each getter returns the stored list
 * object itself. Because the lists are shared, a change made through a returned list is seen by
 * every holder of this response.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AttachmentFolder;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.Medication;
import com.cytetro.care2.network.data.intermediate.ClientToBasicProviderSerializable;

import java.util.List;

public class ClientDetailsResponse {
	private final Client clientProfile;
	private final List<Allergy> allergies;
	private final List<Contact> contacts;
	private final List<Medication> medications;
	private final List<ClientDependent> families;
	/**
	 * Unlike the domain-type lists, diagnoses and providers keep network-layer types:
	 * DiagnosisData and ClientToBasicProviderSerializable.
	 */
	private final List<DiagnosisData> diagnosis;
	private final List<AttachmentFolder> fileFolders;
	private final List<Long> employeeIds;
	private final List<Long> teamIds;
	private final List<ClientToBasicProviderSerializable> providers;

	/**
	 * Ten positional arguments with no null checks, so any list can be null. employeeIds and
	 * teamIds are both List<Long>, so swapping them compiles but mixes up the ids.
	 */
	public ClientDetailsResponse(Client clientProfile,
								 List<Allergy> allergies,
								 List<Contact> contacts,
								 List<Medication> medications,
								 List<ClientDependent> families,
								 List<DiagnosisData> diagnosis,
								 List<AttachmentFolder> folders,
								 List<Long> employeeIds,
								 List<Long> teamIds,
								 List<ClientToBasicProviderSerializable> providers) {
		this.clientProfile = clientProfile;
		this.allergies = allergies;
		this.contacts = contacts;
		this.medications = medications;
		this.families = families;
		this.diagnosis = diagnosis;
		// The folders parameter is stored as fileFolders, which getFileFolders returns.
		this.fileFolders = folders;
		this.employeeIds = employeeIds;
		this.teamIds = teamIds;
		this.providers = providers;
	}

	public Client getClientProfile() {
		return clientProfile;
	}

	public List<Allergy> getAllergies() {
		return allergies;
	}

	public List<Contact> getContacts() {
		return contacts;
	}

	public List<Medication> getMedications() {
		return medications;
	}

	public List<ClientDependent> getFamilies() {
		return families;
	}

	public List<DiagnosisData> getDiagnosis() {
		return diagnosis;
	}

	public List<AttachmentFolder> getFileFolders() {
		return fileFolders;
	}

	public List<Long> getEmployeeIds() {
		return employeeIds;
	}

	public List<Long> getTeamIds() {
		return teamIds;
	}

	public List<ClientToBasicProviderSerializable> getProviders() {
		return providers;
	}
}
