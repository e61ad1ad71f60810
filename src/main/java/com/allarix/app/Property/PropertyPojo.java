/*
 * Holds one property listing, either a rental or a plot, with every attribute kept as a String
 * exactly as supplied. Four constructors fill different subsets of the fields: full rent detail,
 * full plot detail, and shorter rent and plot list rows. Any field a constructor does not assign
 * stays null until its setter is called. Shared fields such as id, address, area, unit, photo1 and
 * created_on serve both kinds, so one class backs both rent and plot data. RentAdapter in this
 * package reads the rent list fields through the getters to fill its cards.
 */
package com.allarix.app.Property;

public class PropertyPojo {
    /**
     * Every field here is package-private, so classes in this package can read them without the
     * getters. status is set only by the two list constructors or by setStatus, so objects built
     * by the full constructors have a null status.
     */
    String id,created_on,status;

    //FOR Rent Pojo
    String furnishing;
    /**
     * accommodation_for, on_floors, deposite_negotiable and rent_negotiable are assigned only by
     * the full rent constructor; every other constructor leaves them null.
     */
    String accommodation_for;
    String avail_from;
    String roomtype;
    String location;
    String address;
    String pin;
    /**
     * lat and log are kept as text and never parsed in this class, so whatever number format the
     * caller passes is stored unchanged.
     */
    String lat;
    String log;
    String area;
    String on_floors;
    String no_floors;
    /**
     * deposite and rent are filled by the full rent constructor and the rent list constructor;
     * objects built by either plot constructor leave both null.
     */
    String deposite;
    String rent;
    String description;
    String deposite_negotiable;
    String rent_negotiable;
    /**
     * type is assigned by both full constructors, so the same field carries the type value for a
     * rental or a plot.
     */
    String type;
    /**
     * The plot list constructor fills unit from its area_unit parameter, and both full
     * constructors fill it from unit; the rent list constructor leaves it null.
     */
    String unit;
    /**
     * photo1 is the only photo the list constructors set, so photo2 to photo4 are null on list
     * rows.
     */
    String photo1;
    String photo2;
    String photo3;
    String photo4;

    //FOR Plot Pojo
    String seller_type;
    String sub_type;
    String bedrooms;
    String bathroom_count;
    String balcony;
    String washroom;
    String pantry_cafeteria;
    String parking;
    String agricultural;
    /**
     * price is set by the full plot constructor and the plot list constructor; rent objects leave
     * it null.
     */
    String price;
    String price_per_sqft;
    String other_charges;
    String stamp_duty;
    String maintenance_charges;
    String maintenance_charges_duration;
    String brokers;
    /**
     * No constructor assigns state, district, sub_district or city; they hold a value only after
     * their setters are called.
     */
    String state;
    String district;
    String sub_district;
    String city;
    /**
     * filter_area_type is assigned only by the full plot constructor.
     */
    String filter_area_type;

    //FOR RENT CONSTRUCTOR
    public PropertyPojo(String id, String furnishing, String accommodation_for, String avail_from,
                        String roomtype, String location, String address, String pin, String lat, String log,
                        String area, String on_floors, String no_floors, String deposite, String rent, String description,
                        String deposite_negotiable, String rent_negotiable, String type, String unit, String photo1,
                        String photo2, String photo3, String photo4, String created_on) {
        // Plot-only fields such as seller_type, bedrooms and price, along with status, stay null
        // on objects built here.
        this.id = id;
        this.furnishing = furnishing;
        this.accommodation_for = accommodation_for;
        this.avail_from = avail_from;
        this.roomtype = roomtype;
        this.location = location;
        this.address = address;
        this.pin = pin;
        this.lat = lat;
        this.log = log;
        this.area = area;
        this.on_floors = on_floors;
        this.no_floors = no_floors;
        this.deposite = deposite;
        this.rent = rent;
        this.description = description;
        this.deposite_negotiable = deposite_negotiable;
        this.rent_negotiable = rent_negotiable;
        this.type = type;
        this.unit = unit;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.created_on = created_on;
    }

    //FOR PLOT CONSTRUCTOR
    public PropertyPojo(String id, String seller_type, String type, String sub_type, String location, String lat,
                        String log, String address, String pin, String bedrooms, String bathroom_count,
                        String balcony, String washroom, String pantry_cafeteria, String furnishing, String parking,
                        String avail_from, String no_floors, String area,  String filter_area_type, String unit,
                        String description, String agricultural, String price, String price_per_sqft,
                        String other_charges, String stamp_duty, String maintenance_charges,
                        String maintenance_charges_duration, String brokers, String photo1, String photo2,
                        String photo3, String photo4, String created_on) {
        // The parameter order differs from the field order; for example type comes third and lat
        // comes before log and address. Every parameter is a String, so callers must keep this
        // exact order, because a swapped argument still compiles.
        this.id = id;
        this.seller_type = seller_type;
        this.type = type;
        this.sub_type = sub_type;
        this.location = location;
        this.lat = lat;
        this.log = log;
        this.address = address;
        this.pin = pin;
        this.bedrooms = bedrooms;
        this.bathroom_count = bathroom_count;
        this.balcony = balcony;
        this.washroom = washroom;
        this.pantry_cafeteria = pantry_cafeteria;
        this.furnishing = furnishing;
        this.parking = parking;
        this.avail_from = avail_from;
        this.no_floors = no_floors;
        this.area = area;
        this.filter_area_type = filter_area_type;
        this.unit = unit;
        this.description = description;
        this.agricultural = agricultural;
        this.price = price;
        this.price_per_sqft = price_per_sqft;
        this.other_charges = other_charges;
        this.stamp_duty = stamp_duty;
        this.maintenance_charges = maintenance_charges;
        this.maintenance_charges_duration = maintenance_charges_duration;
        this.brokers = brokers;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.created_on = created_on;
    }

    //FOR PLOT LIST CONSTRUCTOR
    public PropertyPojo(String id, String address, String bedrooms, String avail_from, String area, String area_unit, String price, String photo1, String created_on,String status) {
        // area_unit is stored in the shared unit field, the same field the full constructors fill.
        this.id = id;
        this.address = address;
        this.bedrooms = bedrooms;
        this.avail_from = avail_from;
        this.area = area;
        this.unit = area_unit;
        this.price = price;
        this.photo1 = photo1;
        this.created_on = created_on;
        this.status = status;
    }

    //FOR RENT LIST CONSTRUCTOR; the last parameter is unused and only tells this overload apart
    public PropertyPojo(String id, String furnishing, String avail_from, String roomtype,String address,  String deposite, String rent, String photo1, String created_on,String status,String nothing) {
        // With only ten String parameters this overload would have the same signature as the plot
        // list constructor, which Java rejects. The eleventh argument is never stored.
        this.id = id;
        this.furnishing = furnishing;
        this.avail_from = avail_from;
        this.roomtype = roomtype;
        this.address = address;
        this.deposite = deposite;
        this.rent = rent;
        this.photo1 = photo1;
        this.created_on = created_on;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * RentAdapter calls contains on this value while binding, so a rent row shown there needs a
     * non-null photo1.
     */
    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public void setPhoto4(String photo4) {
        this.photo4 = photo4;
    }

    /**
     * Returned exactly as stored, with no date parsing; RentAdapter only prefixes it with "posted
     * on ".
     */
    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getFurnishing() {
        return furnishing;
    }

    public void setFurnishing(String furnishing) {
        this.furnishing = furnishing;
    }

    public String getAccommodation_for() {
        return accommodation_for;
    }

    public void setAccommodation_for(String accommodation_for) {
        this.accommodation_for = accommodation_for;
    }

    public String getAvail_from() {
        return avail_from;
    }

    public void setAvail_from(String avail_from) {
        this.avail_from = avail_from;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Returned as the text passed in, alongside lat, with no conversion.
     */
    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOn_floors() {
        return on_floors;
    }

    public void setOn_floors(String on_floors) {
        this.on_floors = on_floors;
    }

    public String getNo_floors() {
        return no_floors;
    }

    public void setNo_floors(String no_floors) {
        this.no_floors = no_floors;
    }

    /**
     * A null deposit is turned into the text "null" when RentAdapter joins it into its card
     * string.
     */
    public String getDeposite() {
        return deposite;
    }

    public void setDeposite(String deposite) {
        this.deposite = deposite;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeposite_negotiable() {
        return deposite_negotiable;
    }

    public void setDeposite_negotiable(String deposite_negotiable) {
        this.deposite_negotiable = deposite_negotiable;
    }

    public String getRent_negotiable() {
        return rent_negotiable;
    }

    public void setRent_negotiable(String rent_negotiable) {
        this.rent_negotiable = rent_negotiable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds the unit the caller supplied, or the plot list constructor's area_unit argument.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * null unless setState has been called, since no constructor fills it.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSub_district() {
        return sub_district;
    }

    public void setSub_district(String sub_district) {
        this.sub_district = sub_district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(String seller_type) {
        this.seller_type = seller_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBathroom_count() {
        return bathroom_count;
    }

    public void setBathroom_count(String bathroom_count) {
        this.bathroom_count = bathroom_count;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getWashroom() {
        return washroom;
    }

    public void setWashroom(String washroom) {
        this.washroom = washroom;
    }

    public String getPantry_cafeteria() {
        return pantry_cafeteria;
    }

    public void setPantry_cafeteria(String pantry_cafeteria) {
        this.pantry_cafeteria = pantry_cafeteria;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getAgricultural() {
        return agricultural;
    }

    public void setAgricultural(String agricultural) {
        this.agricultural = agricultural;
    }

    /**
     * null on rent objects, since only the two plot constructors assign it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_per_sqft() {
        return price_per_sqft;
    }

    public void setPrice_per_sqft(String price_per_sqft) {
        this.price_per_sqft = price_per_sqft;
    }

    public String getOther_charges() {
        return other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    public String getStamp_duty() {
        return stamp_duty;
    }

    public void setStamp_duty(String stamp_duty) {
        this.stamp_duty = stamp_duty;
    }

    public String getMaintenance_charges() {
        return maintenance_charges;
    }

    public void setMaintenance_charges(String maintenance_charges) {
        this.maintenance_charges = maintenance_charges;
    }

    public String getMaintenance_charges_duration() {
        return maintenance_charges_duration;
    }

    public void setMaintenance_charges_duration(String maintenance_charges_duration) {
        this.maintenance_charges_duration = maintenance_charges_duration;
    }

    public String getBrokers() {
        return brokers;
    }

    public void setBrokers(String brokers) {
        this.brokers = brokers;
    }

    /**
     * null for objects from the full constructors unless setStatus is called.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
