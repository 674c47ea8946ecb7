package com.renterex.booking;

public interface RenteRexBookingApplication_GeneratedInjector {
  void injectRenteRexBookingApplication(RenteRexBookingApplication renteRexBookingApplication);
}
