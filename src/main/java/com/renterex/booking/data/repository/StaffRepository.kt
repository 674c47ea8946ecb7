/*
 * Exposes staff deletion as a cold flow, so each collection sends the delete request again.
 */
package com.renterex.booking.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StaffRepository {

    fun deleteStaff(staffId: Int): Flow<Result<String>> = flow(StaffDeletionCollector(staffId))
}
