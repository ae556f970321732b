/*
 * Builds section 4 of the annual report notes, the recognition and valuation rules, as a fixed
 * body of Spanish-language policy text. The constructor first passes the report and the section
 * heading to the NoteSection base. It then calls the inherited addSubsection sixteen times, once
 * for each numbered policy from 4.1 to 4.16, each time with an identifier, a heading and a text
 * block. The value returned by each call is written into its own field on the same
 * AnnualReportNotes object, so the report holds those references once construction ends. Every
 * heading and body is a literal, so nothing here depends on the report's figures.
 */
package app.accounting;

/**
 * All of the work happens in the constructor, so creating an instance is what fills the report's
 * valuation-rule fields; there is nothing else to call afterwards.
 */
class RegistrationValuationRules extends NoteSection {

	/**
	 * A typed reference to the owning report, set once in the constructor and final from then on;
	 * it is kept in addition to whatever the base class does with the same argument.
	 */
	final AnnualReportNotes report;

	/**
	 * The report must not be null, because every subsection call below writes its result into one
	 * of the report's fields and so dereferences it.
	 */
	RegistrationValuationRules(AnnualReportNotes report) {
		// Java requires the base constructor to run first. The section number 4 lives in this
		// literal, and every subsection heading below repeats it as a 4.x prefix, so renumbering
		// the section means editing all seventeen heading strings by hand.
		super(report, "4. Normas de registro y valoración");
		// This is assigned right after the base constructor and before any subsection is added, so
		// the field holds the report for the rest of the constructor.
		this.report = report;
		// Intangible fixed assets are measured at acquisition or production cost, then at cost
		// less accumulated amortisation and impairment. The body is a text block. In a text block,
		// a trailing backslash joins a source line to the next with no newline, and the space kept
		// before each backslash keeps the words apart. Blank lines survive as paragraph breaks.
		// The closing delimiter sits on the last content line, so the string ends without a
		// newline, and the common leading tabs are stripped as incidental indentation.
		report.intangibleAssets = addSubsection("InmovilizadoIntangible", "4.1. Inmovilizado intangible", """
		Como norma general, el inmovilizado intangible se valora inicialmente por su \
		precio de adquisición o coste de producción. Posteriormente se valora a su \
		coste minorado por la correspondiente amortización acumulada y, en su caso, por \
		las pérdidas por deterioro que haya experimentado. Dichos activos se amortizan \
		en función de su vida útil.

		Las eventuales adquisiciones a título gratuito se activan a su valor venal.

		Se deducen las depreciaciones duraderas irreversibles debidas al uso del \
		inmovilizado intangible, aplicando amortizaciones, con criterio sistemático, y \
		según el ciclo de vida útil del producto, atendiendo a la depreciación que \
		sufran por su funcionamiento, uso u obsolescencia.

		Las partidas que hayan perdido de forma irreversible todo su valor se sanean \
		completamente haciéndolas desparecer del activo.""");
		// Tangible fixed assets is the longest policy and includes the straight-line depreciation
		// table. The list lines have no trailing backslash, so each item stays on its own line.
		// Their four spaces beyond the common indentation are kept, which preserves the dotted
		// alignment, and the bare double quotes used as ditto marks need no escaping in a text
		// block. The annual rate is 100 divided by the useful life: 4 years for data-processing
		// equipment gives 25% a year, 10 years gives 10%, and 17 years for buildings gives about
		// 5.88%.
		report.tangibleAssets = addSubsection("InmovilizadoMaterial", "4.2. Inmovilizado material", """
		Los inmovilizados materiales se han valorado por su coste, ya sea el precio de \
		adquisición o el coste de producción, sin perjuicio de lo indicado en las normas \
		particulares sobre este tipo de inmovilizados.

		Los impuestos indirectos que gravan los elementos del inmovilizado material sólo se \
		han incluido en el precio de adquisición o coste de producción cuando no han sido \
		recuperables directamente de la Hacienda Pública.

		También se han incluido como parte del valor de los inmovilizados materiales \
		la estimación inicial del valor actual de las obligaciones asumidas derivadas del \
		desmantelamiento o retiro y otras asociadas, tales como los costes de rehabilitación, \
		siempre que estas obligaciones hayan dado lugar al registro de provisiones.

		En aquellos inmovilizados materiales que han necesitado un período superior a un \
		año para estar en condiciones de uso, se han incluido en el precio de adquisición \
		o coste de producción los gastos financieros que se han devengado antes de la puesta \
		en condiciones de funcionamiento y que han sido girados por el proveedor o corresponden \
		a algún tipo de financiación ajena atribuible a la adquisición, fabricación o construcción \
		del activo.

		Las amortizaciones se han establecido de manera sistemática y racional en función de \
		la vida útil de los inmovilizados materiales y de su valor residual, atendiendo a la \
		depreciación que normalmente han sufrido por su funcionamiento, uso y disfrute, sin \
		perjuicio de considerar también la obsolescencia técnica o comercial que pudiera afectarlos. \
		Cuando ha procedido reconocer correcciones valorativas, éstas se han ajustado a las amortizaciones \
		de los ejercicios siguientes del inmovilizado deteriorado, teniendo en cuenta el nuevo valor \
		contable.

		La sociedad amortiza el inmovilizado material siguiendo el método lineal, aplicando porcentajes \
		de amortización anual calculados en función de los años de vida útil estimada de los respectivos \
		bienes, según el siguiente detalle:

		    - Construcciones...................: 17 años
		    - Instalaciones técnicas...........: 10  "
		    - Maquinaria.......................: 10  "
		    - Otras instalaciones..............: 10  "
		    - Mobiliario.......................: 10  "
		    - Equipos de proceso de información:  4  "
		    - Elementos de transporte..........:  6  "

		Se ha producido una pérdida por deterioro del valor de un elemento del inmovilizado \
		material cuando su valor contable ha superado a su importe recuperable. La corrección \
		valorativa por deterioro, así como su reversión se ha reconocido como un gasto o ingreso, \
		respectivamente, en la cuenta de pérdidas y ganancias. La reversión del deterioro ha tenido \
		como límite el valor contable del inmovilizado que estaría reconocido en la fecha de reversión \
		si no se hubiese registrado el deterioro del valor.

		Los costes de renovación, ampliación o mejora de los bienes del inmovilizado material han sido \
		incorporados al activo como mayor valor del bien en la medida en que han supuesto un aumento de \
		la capacidad, productividad o alargamiento de su vida útil, dándole de baja el valor contable \
		de los elementos que se han sustituido.

		En la determinación del importe del inmovilizado material se ha tenido en cuenta la incidencia de \
		los costes relacionados con grandes reparaciones. El importe equivalente a estos costes se ha amortizado \
		de forma distinta a la del resto del elemento durante el período que medie hasta la gran reparación. \
		Al realizar una gran reparación su coste se ha reconocido en el valor contable del inmovilizado como \
		una sustitución, siempre y cuando se hayan cumplido las condiciones para su reconocimiento.

		La contabilización de los contratos de arrendamiento financiero recibidos se ha registrado con \
		un activo de acuerdo con su naturaleza, según se trate de un elemento del inmovilizado material \
		o del intangible, y un pasivo financiero por el mismo importe, que es el menor entre el valor razonable \
		del activo arrendado y el valor actual al inicio del arrendamiento de los pagos mínimos acordados. \
		La carga financiera total se ha distribuido a lo largo del plazo del arrendamiento y se ha imputado \
		a la cuenta de pérdidas y ganancias del ejercicio en que se devenga, aplicando el método del tipo \
		de interés efectivo.""");
		// The investment-property body is one sentence stating that there is none. It has no
		// backslash, and the closing delimiter is on the same line, so the string is exactly that
		// sentence with no newline before or after it.
		report.realEstateInvestments = addSubsection("InversionesInmobiliarias", "4.3. Inversiones inmobiliarias", """
		No hay terrenos ni construcciones calificadas como inversiones inmobiliarias en el balance de la empresa""");
		// The leases body is a single sentence stating that no tangible assets are held under
		// finance lease. It is built the same way as 4.3, with no line breaks in the resulting
		// string.
		report.leases = addSubsection("Arrendamientos", "4.4. Arrendamientos", """
		No existen activos materiales adquiridos en régimen de arrendamiento financiero""");
		// The swaps body (permutas) is one sentence stating that no fixed assets were acquired by
		// exchange. It is a single-line text block like the two before it.
		report.swaps = addSubsection("Permutas", "4.5. Permutas", """
		No existen inmovilizados adquiridos por permuta""");
		// The heading for value-update criteria is too long for one line, so the call wraps across
		// lines. The arguments keep the same order as every other call: identifier, then heading,
		// then body. The body states that no revaluations were made.
		report.valueUpdateCriteria = addSubsection("CriteriosActualizacionesValor",
				"4.6. Criterios empleados en las actualizaciones de valor practicadas", """
		No se han realizado actualizaciones de valor""");
		// Financial assets and liabilities are set out under letters a) to f), with nested labels
		// such as a.1.2. These labels are plain text, so moving paragraphs means renumbering them
		// by hand. Under f), a creditor agreement that changes present value by at least 10%
		// replaces the old item. For example, a debt of 1,000 whose discounted flows fall to 850
		// changes by 15%, so it is derecognised and a new debt recorded. A fall to 950 is only 5%,
		// so the original carrying amount is adjusted instead.
		report.financialAssetsLiabilities = addSubsection("ActivosPasivosFinancieros", "4.7. Activos financieros y pasivos financieros", """
		a) Se han considerado como financieros aquellos activos consistentes en dinero en \
		efectivo, instrumentos de patrimonio de otras empresas o derechos contractuales a recibir \
		efectivo u otro activo financiero. También se han incluido los derechos contractuales a \
		intercambiar activos o pasivos financieros con terceros en condiciones potencialmente \
		favorables.

		a.1) Los activos financieros, a efectos de su valoración, se han clasificado en las siguientes \
		categorías:

		a.1.1) Activos financieros a coste amortizado: Esta categoría de activos financieros incluye por un \
		lado créditos por operaciones comerciales, originados en la venta de bienes y la prestación de servicios \
		por operaciones de tráfico de la empresa, y por otro lado otros activos financieros que, no siendo \
		instrumentos de patrimonio ni derivados, no tienen origen comercial y sus cobros son de cuantía determinada \
		o determinable. Los activos financieros incluidos en esta categoría se han valorado inicialmente por el coste, \
		que equivale al valor razonable de la contraprestación entregada más los costes de transacción.

		a.1.2) Activos financieros mantenidos para negociar: La sociedad ha incluido en este apartado a los \
		activos financieros que se han originado o se han adquirido con el propósito de venderlos a corto plazo, o \
		a los activos financieros que formen parte de una cartera de instrumentos financieros con el fin de obtener \
		ganancias a corto plazo. También se han incluido a los instrumentos financieros derivados sin contrato de \
		garantía financiera y sin designación como instrumento de cobertura. Estos activos financieros se han valorado \
		por su coste, que equivale al valor razonable de la contraprestación entregada.

		a.1.3) Activos financieros a coste: En esta categoría se han incluido las inversiones en el patrimonio de \
		empresas del grupo, multigrupo y asociadas, así como otros instrumentos de patrimonio no incluidos en la \
		categoría de "activos financieros mantenidos para negociar". Estos activos financieros se han valorado inicialmente \
		al coste, esto es, el valor razonable de la contraprestación entregada más los costes de transacción \
		que le sean directamente atribuibles.

		Se han clasificado como financieros aquellos pasivos que han supuesto para la empresa una obligación \
		contractual, directa o indirecta, de entregar efectivo u otro activo financiero, o de intercambiar activos \
		o pasivos financieros con terceros en condiciones potencialmente desfavorables, o que otorgue al tenedor \
		el derecho a exigir al emisor su rescate en una fecha y por un importe determinado.

		a.2) Los pasivos financieros, a efectos de su valoración, se han clasificado en las siguientes categorías:

		a.2.1) Pasivos financieros a coste amortizado: Se han incluido como tales los débitos por operaciones comerciales, \
		que se han originado en la compra de bienes y servicios por operaciones de tráfico de la empresa, y los débitos \
		por operaciones no comerciales, que no siendo instrumentos derivados, no tienen origen comercial. Estos pasivos \
		financieros se han valorado inicialmente por su coste, que equivale al valor razonable de la contraprestación \
		recibida ajustado por los costes de transacción que les son directamente atribuibles.

		a.2.2) Pasivos financieros mantenidos para negociar: La empresa ha incluido en este apartado a los instrumentos \
		financieros derivados, siempre que no sean contratos de garantía financiera ni hayan sido designados como \
		instrumentos de cobertura. Estos pasivos financieros se han valorado inicialmente por su coste, que equivale \
		al valor razonable de la contraprestación recibida ajustado por los costes de transacción que les son directamente \
		atribuibles.

		b) Los criterios aplicados para determinar la existencia de un deterioro han sido distintos en función de la categoría de cada activo financiero:

		b.1) Activos financieros a coste amortizado: Al menos al cierre del ejercicio se ha comprobado la existencia de alguna \
		evidencia objetiva de que el valor de un activo financiero, o de un grupo de activos financieros con similares características \
		de riesgo, se ha deteriorado como resultado de uno o más eventos que hayan ocurrido después de su reconocimiento inicial y que \
		hayan ocasionado una reducción en los flujos de efectivo estimados futuros. La pérdida por deterioro del valor de estos activos \
		financieros ha sido la diferencia entre el valor en libros y el valor actual de los flujos de efectivo futuros que se estiman van \
		a generar. En su caso se ha sustituido el valor actual de los flujos de efectivo por el valor de cotización del activo, siempre que \
		éste haya sido suficientemente fiable. Las correcciones valorativas por deterioro, así como su reversión, se han reconocido como un \
		gasto o un ingreso en la cuenta de pérdidas y ganancias.

		b.2) Activos financieros mantenidos para negociar: Posteriormente a su valoración inicial, este tipo de activos se han valorado por su \
		valor razonable sin deducir los costes de transacción en que se pudiera incurrir en su enajenación. Los cambios que se han podido producir \
		en el valor razonable se han imputado en la cuenta de pérdidas y ganancias del ejercicio.

		b.3) Activos financieros a coste: Al menos al cierre del ejercicio se ha comprobado la existencia de alguna evidencia objetiva de que el valor \
		en libros de alguna inversión no haya sido recuperable. El importe de la corrección valorativa ha sido la diferencia entre el valor en libros y \
		el importe recuperable. Las correcciones valorativas por deterioro y su reversión se han registrado como un gasto o ingreso en la cuenta de pérdidas \
		y ganancias del ejercicio.

		c) La empresa ha dado de baja a los activos financieros, o parte de los mismos, cuando han finalizado o se han cedido los derechos contractuales, \
		siempre y cuando el cedente se haya desprendido de los riesgos y beneficios inherentes a la propiedad del activo. En las operaciones de cesión en las \
		que no ha procedido dar de baja el activo financiero se ha registrado adicionalmente un pasivo financiero derivado de los importes recibidos.

		En lo que se refiere a los pasivos financieros, la empresa los ha dado de baja cuando la obligación se ha extinguido. También ha dado de baja los pasivos \
		financieros propios que ha adquirido, aunque sea con la intención de recolocarlos en el futuro. La diferencia entre el valor en libros del pasivo financiero \
		y la contraprestación pagada, incluidos los costes de transacción atribuibles, se ha reconocido en la cuenta de pérdidas y ganancias del ejercicio en que ha tenido lugar.

		d) Se han incluido en la categoría de inversiones en empresas del grupo, multigrupo y asociadas, a las inversiones que han cumplido con los requisitos establecidos en la norma 11ª de la elaboración de las cuentas anuales. Este tipo de inversiones han sido registradas inicialmente a valor de coste y posteriormente también por su coste, menos en su caso, el importe acumulado de las correcciones valorativas por deterioro

		Al menos al cierre del ejercicio se han efectuado las correcciones valorativas necesarias, siempre que haya existido la evidencia objetiva de que el \
		valor en libros de una inversión no será recuperable. El importe de la corrección valorativa será la diferencia entre su valor en libros y el importe \
		recuperable. Las correcciones valorativas por deterioro y, en su caso, su reversión, se ha registrado como un gasto o un ingreso, respectivamente, en \
		la cuenta de pérdidas y ganancias. La reversión del deterioro tiene como límite el valor en libros de la inversión que estaría reconocida en la fecha \
		de reversión si no se hubiese registrado el deterioro del valor.

		e) Los intereses y dividendos de activos financieros devengados con posterioridad al momento de la adquisición se han reconocido como ingresos en la cuenta \
		de pérdidas y ganancias. Los intereses se han reconocido utilizando el método del tipo de interés efectivo y los dividendos cuando se ha declarado el derecho \
		del socio a recibirlo.

		f) Los instrumentos financieros incluidos en un procedimiento de concurso de acreedores, con fecha de auto, y en condiciones favorables que permiten \
		visualizar su oportuno cumplimiento, se valoran teniendo en cuenta si los créditos/deudas objeto del concurso han sufrido cambios significativos.

		Aquellas en los que el valor actual de los flujos de efectivo pendiente de cobro/pago, tras aplicar las cláusulas de quita y espera contenidas en el \
		convenio, sufren cambios como mínimo del 10% de su cuantía, sobre el crédito/deuda existentes antes del convenio, se dan de alta cancelando la anterior \
		y llevando las diferencias contra la nueva cuenta "gastos/ingresos financieros derivados de convenios de acreedores".

		En los casos en que la diferencia entre el valor actual de los flujos de efectivo de la nueva deuda/crédito, incluidos los gastos y comisiones, y el valor \
		actual de los flujos de efectivo originales difieren en menos de un 10%, se registran activando los ingresos/gastos correspondientes ajustando el valor de \
		la deuda/crédito original.""");
		// Own equity instruments are recorded in equity, and their transaction costs reduce
		// reserves, except the costs of abandoned transactions, which go to profit and loss.
		// Trailing backslashes join the three sentences into a single paragraph with no line
		// breaks.
		report.ownEquityInstruments = addSubsection("ValoresCapitalPropioEmpresa", "4.8. Valores de capital propio en poder de la empresa", """
		El importe de los instrumentos de patrimonio propio se ha registrado en el patrimonio neto como una variación de fondos propios. \
		Los gastos derivados de las transacciones con instrumentos de patrimonio propio se han registrado contra el patrimonio neto como menos reservas, \
		pero en los casos de existir gastos derivados de una transacción, de la que se haya desistido, se ha reconocido en la cuenta de pérdidas y ganancias.""");
		// Inventories are carried at cost. The general method for interchangeable items is
		// weighted average cost, and FIFO is also accepted. The paragraphs here mix two styles:
		// some are joined by trailing backslashes and others are written as one long source line.
		// Both styles yield one line per paragraph, with blank lines as the only breaks. The
		// financing-cost paragraph refers back to the tangible-asset policy by description rather
		// than by number, so renumbering the headings does not affect it.
		report.inventories = addSubsection("Existencias", "4.9. Existencias", """
		Los bienes y servicios comprendidos en las existencias se han valorado por su coste, ya sea el precio de adquisición o el coste de producción. El \
		precio de adquisición ha incluido el importe facturado por el vendedor después de deducir cualquier descuento, rebaja en el precio u otras partidas \
		similares, así como los intereses incorporados al nominal de los débitos, y se han añadido todos los gastos adicionales que se produzcan hasta que los bienes se hallen ubicados para su venta.

		En las existencias que han necesitado un período de tiempo superior a un año para estar en condiciones de ser vendidas, se han incluido en el precio de adquisición o de producción \
		los gastos financieros, tal y como indica el apartado sobre inmovilizado material incluido en esta memoria.

		Cuando se ha debido asignar valor a bienes concretos que forman parte de un inventario de bienes intercambiables entre sí, se ha adoptado con carácter general el método del precio medio o coste medio ponderado. El método FIFO también ha sido aceptado.

		Cuando el valor neto realizable de las existencias a sido inferior a su precio de adquisición o a su coste de producción se han efectuado correcciones valorativas, reconociéndolas como un gasto en la cuenta de pérdidas y ganancias.""");
		// Foreign-currency transactions are first measured at the spot rate on the transaction
		// date, or at a period-average rate over at most a month. Afterwards, monetary items use
		// the closing rate. Non-monetary items held at historical cost keep the transaction-date
		// rate, and those held at fair value use the rate on the date fair value was set. Each
		// category label runs into the start of its paragraph rather than standing on a separate
		// line.
		report.foreignCurrencyTransactions = addSubsection("TransaccionesMonedaExtranjera", "4.10. Transacciones en moneda extranjera", """
		La valoración inicial de las transacciones en moneda extranjera se ha efectuado mediante la aplicación al importe en moneda extranjera del tipo \
		de cambio utilizado en las transacciones con entrega inmediata entre ambas monedas en la fecha de la transacción. Se ha utilizado un tipo de cambio \
		medio del período (como máximo mensual) para todas las transacciones que han tenido lugar durante ese intervalo.

		Para la valoración posterior de las transacciones en moneda extranjera se han distinguido dos categorías principales:

		Partidas monetarias: Al cierre del ejercicio se han valorado aplicando el tipo de cambio de cierre. Las diferencias de cambio, tanto positivas como negativas, \
		que se han originado se han reconocido en la cuenta de pérdidas y ganancias del ejercicio en el que han surgido.

		Partidas no monetarias valoradas a coste histórico: Se han valorado aplicando el tipo de cambio de la fecha de la transacción. Cuando un activo denominado en moneda \
		extranjera se ha amortizado, las dotaciones a la amortización se han calculado sobre el importe en moneda funcional aplicando el tipo de cambio de la fecha en que fue \
		registrado inicialmente. La valoración así obtenida en ningún caso ha excedido el importe recuperable en cada cierre posterior.

		Partidas no monetarias valoradas a valor razonable: Se han valorado aplicando el tipo de cambio de la fecha de determinación del valor razonable registrándose en el \
		resultado del ejercicio cualquier diferencia de cambio incluida en las pérdidas o ganancias derivadas de cambios en la valoración.""");
		// Deferred tax liabilities cover taxable temporary differences, with the listed
		// exceptions. Deferred tax assets are recognised only when future taxable profit is
		// probable. One continuation splits the word for tax losses, with the backslash right
		// after its first letter. This works because incidental indentation is stripped before
		// escapes are processed, so the next line's leading tabs disappear and the two halves join
		// with no space. Indenting that continuation line beyond the common amount would insert
		// spaces into the word.
		report.incomeTax = addSubsection("ImpuestosBeneficios", "4.11. Impuestos sobre beneficios", """
		En general se ha reconocido un pasivo por impuesto diferido por todas las diferencias temporarias imponibles, a menos que éstas hayan surgido del \
		reconocimiento inicial de un fondo de comercio, del reconocimiento inicial de un activo o pasivo en una transacción que no es una combinación de negocios \
		y además no afecte ni al resultado contable ni a la base imponible del impuesto o de las inversiones en empresas dependientes, asociadas y negocios conjuntos \
		siempre y cuando la inversora ha podido controlar el momento de la reversión de la diferencia y además, haya sido probable que tal diferencia no revierta en \
		un futuro previsible.

		Los activos por impuesto diferido, de acuerdo con el principio de prudencia, se han reconocido como tales en la medida en que ha resultado probable que \
		la empresa haya dispuesto de ganancias fiscales futuras que permitan la aplicación de estos activos. Si se cumple la condición anterior, en términos generales \
		se ha considerado un activo por impuesto diferido cuando han existido diferencias temporarias deducibles, derechos a compensar en ejercicios posteriores, las p\
		érdidas fiscales, y deducciones y otras ventajas fiscales no utilizadas que han quedado pendientes de aplicar fiscalmente.

		Los activos y pasivos por impuesto diferido se han valorado según los tipos de gravamen esperados en el momento de su reversión, según la normativa que \
		ha estado vigente o aprobada y pendiente de publicación en la fecha de cierre del ejercicio, y de acuerdo con la forma en que racionalmente se ha previsto \
		recuperar o pagar el activo o el pasivo.""");
		// Revenue and expenses are recognised when resources increase or decrease by an amount
		// that can be measured reliably. Service revenue follows the percentage of completion at
		// year end, and only when all three reliability conditions in the final sentence hold.
		report.incomeExpenses = addSubsection("IngresosGastos", "4.12. Ingresos y gastos", """
		Los ingresos se han reconocido como consecuencia de un incremento de los recursos de la empresa, y siempre que su cuantía haya podido determinarse con fiabilidad. \
		Los gastos se han reconocido como consecuencia de una disminución de los recursos de la empresa, y siempre que su cuantía también se haya podido o valorar o estimar \
		con fiabilidad.

		Los ingresos por prestación de servicios se han reconocido cuando el resultado de la transacción se ha podido estimar con fiabilidad, considerando el porcentaje de \
		realización del servicio en la fecha del cierre del ejercicio. Sólo se han contabilizado los ingresos por prestación de servicio con las siguientes condiciones: \
		cuando el importe de los ingresos se ha podido valorar con fiabilidad, siempre que la empresa haya recibido beneficios o rendimientos de la transacción y esta transacción \
		haya podido ser valorada a cierre de ejercicio con fiabilidad, y finalmente cuando los costes incurridos en la prestación, así como los que quedan por incurrir, se han podido valorar con fiabilidad.""");
		// Provisions are measured at the present value of the best estimate, and the unwinding of
		// the discount is charged as a finance cost as it accrues. Provisions due within one year
		// are not discounted, so one maturing in 12 months is carried at its undiscounted
		// estimate.
		report.provisionsContingencies = addSubsection("ProvisionesContingencias", "4.13. Provisiones y contingencias", """
		La empresa ha reconocido como provisiones los pasivos que, cumpliendo la definición y los criterios de registro contable contenidos en el marco conceptual de la \
		contabilidad, han resultado indeterminados respecto a su importe o a la fecha en que se cancelarán. Las provisiones han venido determinadas por una disposición legal, \
		contractual o por una obligación implícita o tácita.

		Las provisiones se han valorado en la fecha de cierre del ejercicio por el valor actual de la mejor estimación posible del importe necesario para cancelar o transferir \
		a un tercero la obligación, registrándose los ajustes que han surgido por la actualización de la provisión como un gasto financiero conforme se han ido devengando. \
		En los casos de provisiones con vencimiento igual o inferior al año no se ha efectuado ningún tipo de descuento.""");
		// Non-refundable grants, donations and bequests go first to equity and then to profit and
		// loss in step with the costs they fund. The last paragraph sets out the four imputation
		// cases. For an asset grant, release follows depreciation: a grant of 10,000 for an asset
		// depreciated evenly over 10 years releases 1,000 in each of those years.
		report.grantsDonationsBequests = addSubsection("SubvencionesDonacionesLegados", "4.14. Subvenciones, donaciones y legados", """
		Las subvenciones, donaciones y legados no reintegrables, se han contabilizado inicialmente como ingresos directamente imputados al patrimonio neto y se reconocerán en la cuenta \
		de pérdidas y ganancias como ingresos sobre una base sistemática y racional de forma correlacionada con los gastos derivados de la subvención, donación o legado, esto es, \
		atendiendo a su finalidad.

		Las subvenciones, donaciones y legados de carácter monetario, se han valorado por el valor razonable del importe concedido, y las de carácter no monetario por el valor razonable del bien recibido.

		A efectos de imputación en la cuenta de pérdidas y ganancias se han distinguido los siguientes tipos de subvenciones, donaciones y legados: cuando se han concedido para asegurar una rentabilidad mínima o compensar \
		los déficits de explotación, se han imputado como ingresos del ejercicio en el que se han concedido, salvo que se refieran a ejercicios futuros. Cuando se han concedido para financiar gastos específicos, se han imputado \
		como gastos en el mismo ejercicio en que se han devengado los gastos. Cuando se han concedido para adquirir activos o cancelar pasivos, se han imputado como ingresos del ejercicio en la medida en que se ha producido la enajenación \
		o en proporción a la dotación a la amortización efectuada. Finalmente, cuando se han recibido importes monetarios sin asignación a una finalidad específica, se han imputado como ingresos del ejercicio en que se han reconocido.""");
		// Joint ventures record the company's proportional share of jointly controlled assets,
		// liabilities, income and expenses. This includes arrangements with no separate entity,
		// such as temporary business unions and co-ownerships. Each of the two paragraphs is a
		// single source line, so no continuation escapes are involved.
		report.jointVentures = addSubsection("NegociosConjuntos", "4.15. Negocios conjuntos", """
		La empresa ha considerado como negocio conjunto a una actividad económica controlada conjuntamente por dos o más personas físicas o jurídicas; esto incluye negocios conjuntos que no se manifiesten a través de la constitución de una empresa ni de un establecimiento permanente como son las uniones temporales de empresas y las comunidades de bienes.

		En los casos detallados en el párrafo anterior, se han registrado los activos en el balance en la parte proporcional que le corresponda, en función del porcentaje de participación de los activos controlados conjuntamente y de los pasivos incurridos conjuntamente, así como los activos afectos a la explotación conjunta que estén bajo su control, y los pasivos incurridos como consecuencia del negocio conjunto. Asimismo, se han reconocido en la cuenta de pérdidas y ganancias la parte que corresponda de los ingresos generados y de los gastos incurridos por el negocio conjunto.""");
		// Related-party transactions is the last subsection. Group transactions are initially
		// measured at fair value, and any gap between the agreed price and fair value is recorded
		// according to the economic substance of the operation. After this call, every report
		// field assigned in this constructor holds the value returned by its own addSubsection
		// call.
		report.relatedPartyTransactionCriteria = addSubsection("CriteriosTransaccionesPartes", "4.16. Criterios empleados en transacciones entre partes vinculadas", """
		Las operaciones entre empresas del mismo grupo, con independencia del grado de vinculación entre las empresas del grupo participantes, se han contabilizado de acuerdo con las normas generales, esto es, en el momento inicial por su valor razonable. En el caso de que el precio acordado por una operación haya diferido del valor razonable, la diferencia se ha registrado atendiendo a la realidad económica de la operación.""");
	}

}
