/*
 * Builds the expenses screen and its add-expense dialog. ExpensesScreen keeps businesses and
 * expenses in MutableState holders handed to two helper coroutines, then filters expenses to the
 * chosen month and sums them. Delete and save call the API with the stored auth token and, on
 * success, launch ExpensesCollector again to refresh the list. Categories move between display
 * names such as Staff Salary and a lowercase underscore form sent to the server, and
 * getCategoryIcon and getCategoryColor map the display form to an icon and color.
 */
package com.renterex.booking.ui.screens.main.tabs

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ElectricBolt
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateExpenseRequest
import com.renterex.booking.data.api.Expense
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.ExpenseRepository
import com.renterex.booking.ui.components.DSTextField
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.DSGold
import com.renterex.booking.ui.theme.DSGray
import com.renterex.booking.ui.theme.DSGreen
import com.renterex.booking.ui.theme.DSRed
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Names offered in the category menu; AddExpenseDialog sends the picked name lowercased with
 * underscores, so Staff Salary goes out as staff_salary.
 */
internal val expenseCategories = listOf("Maintenance", "Utilities", "Staff Salary", "Supplies", "Marketing", "Rent", "Other")

/**
 * Takes only a back callback; repositories, scope and all state are created and remembered inside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpensesScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val businessRepository = remember { BusinessRepository(context) }
    val expenseRepository = remember { ExpenseRepository(context) }
    // Delete and save coroutines run on this scope, which is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()

    // Kept as MutableState holders rather than delegated vars because the holders themselves are
    // passed to helper objects and handlers.
    val businesses = remember { mutableStateOf<List<Business>>(emptyList()) }
    val expenses = remember { mutableStateOf<List<Expense>>(emptyList()) }
    // Starts true, so the list area shows a spinner from the first frame.
    val isLoading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showAddExpenseDialog = remember { mutableStateOf(false) }
    // Always the first day of a month; only its year and month matter, through monthPrefix.
    var selectedMonth by remember { mutableStateOf(LocalDate.now().withDayOfMonth(1)) }

    // Both helper blocks run as concurrent children of this once-only effect, so businesses and
    // expenses arrive independently.
    LaunchedEffect(Unit) {
        launch(block = ExpenseBusinessesCollector(businessRepository, businesses))
        launch(block = ExpensesCollector(expenseRepository, expenses, isLoading, errorMessage))
    }

    // LocalDate.toString is ISO yyyy-MM-dd for four-digit years, so the first seven characters are
    // yyyy-MM; the filter is a plain prefix test, so expense_date must begin with an ISO date to
    // appear.
    val monthPrefix = selectedMonth.toString().substring(0, 7)
    val expenseDataList = expenses.value
        .filter { it.expense_date.startsWith(monthPrefix) }
        .map {
            // take(10) keeps the date part of a longer timestamp, and LocalDate.parse throws
            // during composition if those characters are not an ISO date. The category is split on
            // underscores, each word run through ExpenseCategoryWordCapitalizer, and rejoined with
            // spaces.
            ExpenseData(
                id = it.id,
                date = LocalDate.parse(it.expense_date.take(10)),
                amount = it.amount,
                category = it.category.split("_").joinToString(" ", transform = ExpenseCategoryWordCapitalizer),
                description = it.description,
                receiptImage = it.receipt_image
            )
        }
    // Covers only the filtered month and is 0 when nothing matches.
    val totalAmount = expenseDataList.sumOf { it.amount }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Expenses") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    IconButton(onClick = AddExpenseClick(showAddExpenseDialog)) {
                        Icon(Icons.Default.Add, contentDescription = "Add Expense")
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Changing the month only refilters the expenses already held; no new request is made.
            item { MonthSelector(selectedMonth = selectedMonth, onMonthChange = { selectedMonth = it }) }
            item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Total Expenses", style = MaterialTheme.typography.titleSmall)
                        Text("₹${formatAmount(totalAmount)}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = DSRed)
                        Text("${expenseDataList.size} expenses", style = MaterialTheme.typography.bodySmall, color = DSGray)
                    }
                }
            }
            when {
                // Branches are tested in order, so a pending load hides an error, and an error
                // hides both the empty message and the list.
                isLoading.value -> item { CircularProgressIndicator(modifier = Modifier.padding(16.dp)) }
                errorMessage.value != null -> item { Text(errorMessage.value ?: "", color = DSRed) }
                expenseDataList.isEmpty() -> item { Text("No expenses for this month", color = DSGray) }
                else -> items(expenseDataList) { expense ->
                    ExpenseCard(expense = expense, onDelete = { id ->
                        scope.launch {
                            try {
                                // The token is read from PreferencesManager for each request and
                                // sent as a Bearer header.
                                val token = PreferencesManager.getInstance(context).getAuthToken()
                                val response = ApiClient.apiService.deleteExpense("Bearer $token", id)
                                // Success needs a successful HTTP status and success == true in
                                // the body; ExpensesCollector is then launched again as a child of
                                // this coroutine to refresh the list.
                                if (response.isSuccessful && response.body()?.success == true) {
                                    launch(block = ExpensesCollector(expenseRepository, expenses, isLoading, errorMessage))
                                } else {
                                    // Shows the server's message when the body carries one,
                                    // otherwise a fixed text.
                                    Toast.makeText(context, response.body()?.message ?: "Failed to delete expense", Toast.LENGTH_SHORT).show()
                                }
                            } catch (e: Exception) {
                                // Any exception from the request ends here as a short toast with
                                // its message.
                                Toast.makeText(context, "Failed to delete expense: ${e.message}", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            }
        }
    }

    // Save clears the flag only after the server accepts the expense, so a failed save keeps the
    // dialog and its typed values open.
    if (showAddExpenseDialog.value) {
        AddExpenseDialog(
            businesses = businesses.value,
            onDismiss = { showAddExpenseDialog.value = false },
            onSave = { request ->
                scope.launch {
                    try {
                        val token = PreferencesManager.getInstance(context).getAuthToken()
                        val response = ApiClient.apiService.createExpense("Bearer $token", request)
                        if (response.isSuccessful && response.body()?.success == true) {
                            showAddExpenseDialog.value = false
                            Toast.makeText(context, "Expense added", Toast.LENGTH_SHORT).show()
                            // The new expense shows after this refresh only if its date falls in
                            // the selected month.
                            launch(block = ExpensesCollector(expenseRepository, expenses, isLoading, errorMessage))
                        } else {
                            Toast.makeText(context, response.body()?.message ?: "Failed to add expense", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, "Failed to add expense: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }
}

/**
 * The arrow handlers are built from the shown month on each recomposition; the title uses the
 * default locale's month name.
 */
@Composable
fun MonthSelector(selectedMonth: LocalDate, onMonthChange: (LocalDate) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = ExpensePreviousMonthClick(onMonthChange, selectedMonth)) {
            Icon(Icons.Default.ChevronLeft, contentDescription = "Previous Month")
        }
        Text(
            selectedMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        IconButton(onClick = ExpenseNextMonthClick(onMonthChange, selectedMonth)) {
            Icon(Icons.Default.ChevronRight, contentDescription = "Next Month")
        }
    }
}

/**
 * One expense row with a category badge, details, amount and a delete button that sends only the
 * expense's id upward.
 */
@Composable
fun ExpenseCard(expense: ExpenseData, onDelete: (String) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Badge color is getCategoryColor of the already formatted name at 10% opacity.
            Surface(
                shape = CircleShape,
                color = getCategoryColor(expense.category).copy(alpha = 0.1f),
                content = ExpenseCategoryIconContent(expense)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The weighted column takes the free width so amount and delete sit at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(expense.category, style = MaterialTheme.typography.titleSmall)
                // A blank description is skipped rather than leaving an empty line.
                if (expense.description.isNotBlank()) {
                    Text(expense.description, style = MaterialTheme.typography.bodySmall, color = DSGray)
                }
                Text(expense.date.format(DateTimeFormatter.ofPattern("dd MMM yyyy")), style = MaterialTheme.typography.bodySmall, color = DSGray)
            }
            Text("₹${formatAmount(expense.amount)}", fontWeight = FontWeight.Bold, color = DSRed)
            IconButton(onClick = ExpenseDeleteClick(onDelete, expense)) {
                Icon(Icons.Default.Delete, contentDescription = "Delete", tint = DSRed)
            }
        }
    }
}

/**
 * Collects one expense and hands a finished CreateExpenseRequest to onSave; closing after a save
 * is left to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddExpenseDialog(businesses: List<Business>, onDismiss: () -> Unit, onSave: (CreateExpenseRequest) -> Unit) {
    // One formatter both writes and parses the date text, so its own output always reads back with
    // the same pattern and locale.
    val dateFormat = DateTimeFormatter.ofPattern("dd MMM yyyy")
    // Keyed on businesses: when the list changes, for example loading after the dialog opened, the
    // choice resets to the first business, or null when the list is empty.
    var selectedBusiness by remember(businesses) { mutableStateOf(businesses.firstOrNull()) }
    var showBusinessDropdown by remember { mutableStateOf(false) }
    val category = remember { mutableStateOf("") }
    val showCategoryDropdown = remember { mutableStateOf(false) }
    var amount by remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // Held as display text in dd MMM yyyy form, starting at today; Save parses it with dateFormat,
    // so anything writing here must keep that form or parse throws.
    val date = remember { mutableStateOf(LocalDate.now().format(dateFormat)) }
    val showDatePicker = remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add Expense") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The business field is read-only and only opens the menu; a choice comes solely
                // from the menu items.
                ExposedDropdownMenuBox(expanded = showBusinessDropdown, onExpandedChange = { showBusinessDropdown = it }) {
                    DSTextField(
                        value = selectedBusiness?.business_name ?: "",
                        onValueChange = {},
                        label = "Business *",
                        modifier = Modifier.fillMaxWidth().menuAnchor(),
                        placeholder = "Select business",
                        leadingIcon = Icons.Default.Business,
                        trailingIcon = Icons.Default.ArrowDropDown,
                        readOnly = true
                    )
                    ExposedDropdownMenu(expanded = showBusinessDropdown, onDismissRequest = { showBusinessDropdown = false }) {
                        businesses.forEach { business ->
                            DropdownMenuItem(
                                text = { Text(business.business_name) },
                                onClick = {
                                    selectedBusiness = business
                                    showBusinessDropdown = false
                                }
                            )
                        }
                    }
                }
                // Category picking goes to ExpenseCategoryDropdownContent, which receives the
                // category state, the open flag and the fixed list.
                ExposedDropdownMenuBox(
                    expanded = showCategoryDropdown.value,
                    onExpandedChange = { showCategoryDropdown.value = it },
                    content = ExpenseCategoryDropdownContent(category, showCategoryDropdown, expenseCategories)
                )
                DSTextField(
                    value = amount,
                    onValueChange = { amount = it },
                    label = "Amount *",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "0.00"
                )
                DSTextField(
                    value = description.value,
                    onValueChange = ExpenseDescriptionChange(description),
                    label = "Description",
                    modifier = Modifier.fillMaxWidth()
                )
                // Read-only; the calendar icon opening the picker below is the only way to change
                // it.
                DSTextField(
                    value = date.value,
                    onValueChange = {},
                    label = "Date",
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = Icons.Default.CalendarToday,
                    onTrailingIconClick = { showDatePicker.value = true },
                    readOnly = true
                )
                error?.let { Text(it, color = DSRed, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val amountValue = amount.toDoubleOrNull()
                val business = selectedBusiness
                when {
                    // Checks stop at the first failure, so one error shows at a time.
                    business == null -> error = "Please select a business"
                    category.value.isBlank() -> error = "Please select a category"
                    amountValue == null || amountValue <= 0 -> error = "Please enter a valid amount"
                    else -> {
                        // Clears any earlier error before handing the request on.
                        error = null
                        // Staff Salary becomes staff_salary, the date text is parsed with
                        // dateFormat and re-emitted as ISO yyyy-MM-dd by LocalDate.toString, and
                        // receipt_image is always null from this dialog.
                        onSave(
                            CreateExpenseRequest(
                                business_id = business.id,
                                expense_date = LocalDate.parse(date.value, dateFormat).toString(),
                                amount = amountValue,
                                category = category.value.lowercase().replace(" ", "_"),
                                description = description.value,
                                receipt_image = null
                            )
                        )
                    }
                }
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )

    // The picker state is created inside this branch, so it is dropped on close and each opening
    // starts from rememberDatePickerState's defaults, not from the field's date.
    if (showDatePicker.value) {
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = { TextButton(onClick = ExpenseDateConfirmClick(datePickerState, date, showDatePicker)) { Text("OK") } },
            dismissButton = { TextButton(onClick = ExpenseDateCancelClick(showDatePicker)) { Text("Cancel") } }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * Matches the lowercased name with spaces, so Staff Salary matches, but staff_salary and unknown
 * names such as Other fall to the receipt icon.
 */
fun getCategoryIcon(category: String): ImageVector = when (category.lowercase()) {
    "maintenance" -> Icons.Default.Build
    "utilities" -> Icons.Default.ElectricBolt
    "staff salary" -> Icons.Default.People
    "supplies" -> Icons.Default.ShoppingCart
    "marketing" -> Icons.Default.Campaign
    "rent" -> Icons.Default.Home
    else -> Icons.Default.Receipt
}

/**
 * Same keys as getCategoryIcon; any other name, Other included, gets DSGray.
 */
fun getCategoryColor(category: String): Color = when (category.lowercase()) {
    "maintenance" -> DSBlue
    "utilities" -> DSGold
    "staff salary" -> DSGreen
    "supplies" -> Color(0xFF7C3AED)
    "marketing" -> Color(0xFFDB2777)
    "rent" -> DSRed
    else -> DSGray
}
