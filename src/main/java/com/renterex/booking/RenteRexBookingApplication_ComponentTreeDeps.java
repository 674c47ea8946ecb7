package com.renterex.booking;

public final class RenteRexBookingApplication_ComponentTreeDeps {
}
