"""Log in and the account summary."""
import datetime

from common import patron, session_expired


def login(state, body, query):
    p = patron(state, body)
    if p is None:
        return {'success': 0, 'message': 'The barcode or PIN is not correct.'}
    return {'success': 1, 'name': p['name'], 'barcode': p['barcode'], 'expiration_date': p['expiration_date']}


def account_summary(state, body, query):
    p = patron(state, body)
    if p is None:
        return session_expired()
    today = datetime.date.today().isoformat()
    return {'success': 1,
            'checkouts_total': len(p['checkouts']),
            'checkouts_overdue': sum(c['due_date'] < today for c in p['checkouts']),
            'holds_total': len(p['holds']),
            'fines_total': '%.2f' % sum(float(f['amount']) for f in p['fines'])}


ROUTES = {
    '/account/login': login,
    '/account/summary': account_summary,
}
