/*
 * Holds one language entry: its display name, a selected flag and a code, set by the constructor
 * and read through getters, though the fields are public too.
 */
package com.draravik.mynameringtone.main.model;

public class LanguageData {

    public String LanguageName;
    public boolean Languageset;
    public String Language_code;


    public LanguageData(String languageName,boolean isLanguageSet,String language_code) {
        this.LanguageName = languageName;
        this.Languageset=isLanguageSet;
        this.Language_code=language_code;

    }

    public String getLanguageName() {
        return LanguageName;
    }

    public boolean getLanguageSet() {
        return Languageset;
    }

    public String getLanguageCode(){
        return Language_code;
    }
}
