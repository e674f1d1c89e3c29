/*
 * Holds the parsed tree of the address picker: a root with a list of provinces, each holding its
 * cities, each city holding its districts, and each province, city and district carrying a name.
 * The getters only return the fields as they were filled; none of them copies a list or replaces a
 * missing one, so an absent level reads as null.
 */
package com.obrarel.danakita.bean;

import java.util.List;

/**
 * The address picker's places (assets/city.txt): provinces, their cities, their districts.
 */
public class City {
    private RootBean root;

    public RootBean getRoot() {
        return root;
    }

    public static class RootBean {
        private List<ProvinceBean> province;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public static class ProvinceBean {
            private String name;
            private List<CityBean> city;

            public String getName() {
                return name;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public static class CityBean {
                private String name;
                private List<DistrictBean> district;

                public String getName() {
                    return name;
                }

                public List<DistrictBean> getDistrict() {
                    return district;
                }

                public static class DistrictBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
