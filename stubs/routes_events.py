"""Event search."""
from common import page


def search(state, body, query):
    term = (body.get('term') or '').lower()
    options = body.get('options') or {}
    found = [e for e in state['events'].get(body.get('libcode'), [])
             if term in (e['title'] + ' ' + e['description']).lower()
             and all(e.get(k) in v for k, v in options.items() if v)]
    return {'success': 1, 'total_results': len(found), 'results': page(found, body.get('page'))}


ROUTES = {'/events/search': search}
