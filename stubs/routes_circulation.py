"""Self checkout."""
import datetime
from common import patron, session_expired


def checkout(state, body, query):
    """Checks the scanned copy out to the patron, due in 21 days, unless unknown or checked out."""
    p = patron(state, body)
    if p is None:
        return session_expired()
    code = body.get('item_barcode')
    item = next((i for i in state['items'] if code in i.get('barcodes', [])), None)
    if item is None or any(c['item_barcode'] == code for q in state['patrons'] for c in q['checkouts']):
        return {'success': 0, 'item_barcode': code, 'message': 'This item can not be checked out.'}
    entry = {'id': 'sc' + code, 'record_id': item['record_id'], 'item_barcode': code, 'title': item['title'],
             'author': item['author'], 'material': item['material'], 'renewals_left': 2,
             'due_date': (datetime.date.today() + datetime.timedelta(days=21)).isoformat()}
    p['checkouts'].append(entry)
    return dict(entry, success=1)


ROUTES = {'/circulation/checkout': checkout}
