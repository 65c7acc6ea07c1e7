/*
 * Passes country requests through to a CountryService given at construction. observeCountries
 * returns the service's getCountryObservable result unchanged, and create is a static shorthand
 * for the constructor.
 */
package repository;

import com.cytaro.zipfileextract.compressorfile.data.remote.service.CountryService;

import h.b.l_2;

import model.Country;

public class CountryRepository {

    public CountryService countryService;

    public CountryRepository(CountryService countryService) {
        this.countryService = countryService;
    }

    public static CountryRepository create(CountryService countryService) {
        return new CountryRepository(countryService);
    }

    public l_2<Country> observeCountries() {
        return countryService.getCountryObservable();
    }
}
