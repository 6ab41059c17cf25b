package com.cytetro.care2.jobs;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder (android.location.Geocoder, backed by a map service that can't be had
 * here), as far as GPSLogActivity uses it: the forward lookup getFromLocationName(String, int).
 * Answers at once from the stub server's seeded places (stubserver/seed.json, "places"): an address
 * whose street line (the text before its first comma) is a place's number and street gives that
 * place's latitude and longitude; one that matches no place gives an empty list. Registered for
 * every test and the start command in robolectric.properties.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        String street = locationName.split(",", 2)[0].trim();
        List<Address> found = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(
                PlacesGeocoder.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("places")) {
                JsonObject place = e.getAsJsonObject();
                String line = place.get("AddressNumber").getAsString() + " " + place.get("Street").getAsString();
                if (found.size() < maxResults && line.equalsIgnoreCase(street)) {
                    Address address = new Address(Locale.getDefault());
                    address.setLatitude(place.get("_latitude").getAsDouble());
                    address.setLongitude(place.get("_longitude").getAsDouble());
                    found.add(address);
                }
            }
        }
        return found;
    }
}
