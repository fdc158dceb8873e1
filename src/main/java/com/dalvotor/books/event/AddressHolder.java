/*
 * Wraps one MyAddress so it can be passed as a single object and read back through getAddress.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.api.entity.member.MyAddress;

public class AddressHolder {
    MyAddress address;

    public AddressHolder(MyAddress myAddresses) {
        address = myAddresses;
    }

    public MyAddress getAddress() {
        return address;
    }
}
