package com.cytetro.care2.network.data;

import lombok.Data;

/**
 * Address found for a position (care/gps/search-place-for-position). Any part may be null; an
 * empty instance stands for "nothing found".
 */
@Data
public class GetLocationAddressResponse {
    private String AddressNumber;
    private String Street;
    private String Municipality;
    private String Region;
    private String PostalCode;
    private String Country;
}
